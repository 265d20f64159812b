/*
 * Passes the app's identity to native analytics: initFromJava fills AppInfo and then hands its ids
 * to native code, and AppSessionEnd tells native code that the session is over.
 */
package com.veltevio.jni.analyze;

import android.app.Activity;

import org.cocos2dx.util.AppInfo;

/**
 * Appark analytics: Java fills AppInfo, the engine keeps the session.
 */
public class ApparkJNIWrapper {
	public static void initFromJava(Activity activity) {
		AppInfo.init(activity);
		// AppInfo.init has to run first; before it, these getters return their empty starting
		// values.
		nativeInit(AppInfo.getAppId(), AppInfo.getChannel(), AppInfo.getUserId(), AppInfo.getDeviceId());
	}

	public static void AppSessionEnd() {
		nativeAppSessionEnd();
	}

	private static native void nativeInit(String appId, String channel, String userId, String deviceId);

	private static native void nativeAppSessionEnd();
}
