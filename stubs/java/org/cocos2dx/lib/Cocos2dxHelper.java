/*
 * Stand-in for the cocos2d-x engine's helper: holds the application delegate that the engine's
 * activity hands key-downs and destroy to, and gives the external storage path.
 */
package org.cocos2dx.lib;

import android.os.Environment;

import com.veltevio.BaseAppDelegate;

public class Cocos2dxHelper {
	private static BaseAppDelegate sDelegate = null;

	public static void setFDelegate(BaseAppDelegate delegate) {
		sDelegate = delegate;
	}

	public static BaseAppDelegate getFDelegate() {
		return sDelegate;
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
