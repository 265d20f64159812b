/*
 * toStopNotification cancels every notification this app has posted, whatever its id.
 * switchToBackstage forwards the move to the background to native code.
 */
package com.veltevio.jni.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Local push notifications: cleared while the game is in front; the engine schedules them when it
 * goes to the background.
 */
public class FRPushNotificationCenter {
	public static void toStopNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	public static void switchToBackstage() {
		nativeSwitchToBackstage();
	}

	private static native void nativeSwitchToBackstage();
}
