/*
 * Wraps the default uncaught-exception handler that was in place when this object was constructed.
 * Each uncaught exception is logged with the package and thread name, then passed on.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception and hands it to the handler installed before this one.
 */
public class UncaughtExceHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "UncaughtExceHandler";

	private final Context mContext;
	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	public UncaughtExceHandler(Context context) {
		mContext = context;
		// This is read once, at construction, so the handler passed on to is the one that was
		// default at that moment. ScreensTest installs its recorder before launch for this reason.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, mContext.getPackageName() + " crashed on thread " + thread.getName(), ex);
		// With no earlier handler, the exception is only logged and the thread then ends.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
