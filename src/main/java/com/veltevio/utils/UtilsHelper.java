/*
 * Keeps the activity in a static field that only the constructor sets; initNative, getAppName and
 * getChannelID all read it, so an instance must exist before any of them is called. It also
 * deletes folder trees depth first and reads the channel id from the app's meta-data.
 */
package com.veltevio.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class UtilsHelper {
	private static final String TAG = "UtilsHelper";
	private static final String META_CHANNEL_ID = "CHANNEL_ID";

	private static Activity sActivity = null;

	public UtilsHelper(Activity activity) {
		sActivity = activity;
	}

	public void initNative() {
		nativeInit(sActivity);
	}

	private native void nativeInit(Activity activity);

	public static String getAppName() {
		PackageManager pm = sActivity.getPackageManager();
		return pm.getApplicationLabel(sActivity.getApplicationInfo()).toString();
	}

	/**
	 * Removes the folder and all in it; a missing folder is left as it is.
	 */
	public static boolean removeDirectory(String path) {
		return removeFile(new File(path));
	}

	private static boolean removeFile(File file) {
		// listFiles returns null for a plain file or a missing path, so the recursion stops there.
		// Children go first because File.delete fails on a folder that is not empty: for a/b.txt,
		// b.txt is deleted and then a.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				removeFile(child);
			}
		}
		// Only this top-level result is returned. A child that fails is only logged, and it keeps
		// its parent, so the result is false.
		boolean removed = file.delete();
		Log.d(TAG, "remove " + file.getPath() + ": " + removed);
		return removed;
	}

	/**
	 * The channel id is the application's meta-data CHANNEL_ID; empty when it is missing.
	 */
	public static String getChannelID() {
		try {
			ApplicationInfo info = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(META_CHANNEL_ID) != null) {
				// String.valueOf also covers meta-data that the platform stores as a number: a
				// value written as 12345 comes back as "12345".
				return String.valueOf(info.metaData.get(META_CHANNEL_ID));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getChannelID", e);
		}
		return "";
	}
}
