/*
 * Gives native code the app's private files folder as its log path. clearLogcat empties the device
 * log buffer by running logcat -c.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Keeps the log that goes with a crash report: the log is cleared at start.
 */
public class LogcatPhaser {
	private static final String TAG = "LogcatPhaser";
	public static void initFromJava(Context context) {
		nativeInit(context.getFilesDir().getAbsolutePath());
	}

	private static native void nativeInit(String logPath);

	public static void clearLogcat() {
		try {
			// waitFor blocks until the clear has finished, so log lines written after this call
			// are not wiped.
			Runtime.getRuntime().exec(new String[] { "logcat", "-c" }).waitFor();
		} catch (IOException e) {
			Log.w(TAG, "logcat -c: " + e.getMessage());
		} catch (InterruptedException e) {
			// The interrupt is not swallowed: the flag is set again for the caller to see.
			Thread.currentThread().interrupt();
		}
	}
}
