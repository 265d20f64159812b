/*
 * Stand-in for the Crittercism crash-report service (no service here): initialize logs the
 * app id and settings it is given.
 */
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
	public static void initialize(Context context, String appId, CrittercismConfig config) {
		Log.i("Crittercism", "initialize " + appId + " for " + context.getPackageName() + ": logcat "
				+ config.logcatReportingEnabled + ", ndk " + config.ndkCrashReportingEnabled + ", title "
				+ config.notificationTitle);
	}
}
