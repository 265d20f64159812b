/*
 * Reports whether the app's meta-data turns the test servers on, and writes debug lines under a
 * tag the caller gives. getTestUrlEnabled uses AppInfo's context, so AppInfo.init must have run
 * first.
 */
package org.cocos2dx;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.util.AppInfo;

public class PBInstance {
	/** The application's meta-data that turns the test servers on. */
	public static final String META_TEST_URL = "PB_TEST_URL";

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static boolean getTestUrlEnabled() {
		try {
			ApplicationInfo info = AppInfo.getContext().getPackageManager()
					.getApplicationInfo(AppInfo.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getBoolean returns false when the key is missing or holds something other
			// than a boolean.
			return info.metaData != null && info.metaData.getBoolean(META_TEST_URL, false);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
