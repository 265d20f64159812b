/*
 * Stand-in for the Weibo SDK's log class (not served): forwards to android.util.Log.
 */
package com.sina.weibo.sdk.log;

public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
