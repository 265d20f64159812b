/*
 * Passes the absolute path of the app's private files folder to native code, which writes its
 * crash dumps there.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;

/**
 * The engine's handler for native crashes, which writes its dumps under the app's files folder.
 */
public class NativeCrashHandler {
	public static void initFromJava(Context context) {
		nativeInit(context.getFilesDir().getAbsolutePath());
	}

	private static native void nativeInit(String dumpPath);
}
