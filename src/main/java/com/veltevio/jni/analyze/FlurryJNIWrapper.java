/*
 * Forwards analytics start and session end to native code; initFromJava passes the activity
 * itself.
 */
package com.veltevio.jni.analyze;

import android.app.Activity;

/**
 * Flurry analytics: the engine keeps the session.
 */
public class FlurryJNIWrapper {
	public static void initFromJava(Activity activity) {
		nativeInit(activity);
	}

	public static void AppSessionEnd() {
		nativeAppSessionEnd();
	}

	private static native void nativeInit(Activity activity);

	private static native void nativeAppSessionEnd();
}
