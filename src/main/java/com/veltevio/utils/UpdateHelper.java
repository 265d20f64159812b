/*
 * Gives native code the app's files folder as its writable path. removeMODS deletes a folder tree
 * through UtilsHelper.removeDirectory and drops the boolean result.
 */
package com.veltevio.utils;

import android.app.Activity;

public class UpdateHelper {
	public static void initFromJava(Activity activity) {
		nativeInit(activity.getFilesDir().getAbsolutePath());
	}

	private static native void nativeInit(String writablePath);

	/**
	 * Removes the downloaded mods (update) folder and all in it.
	 */
	public static void removeMODS(String path) {
		UtilsHelper.removeDirectory(path);
	}
}
