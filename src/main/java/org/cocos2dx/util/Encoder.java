/*
 * Base64 without line breaks: the bytes 1, 2, 3 give AQID, and long input is not split every 76
 * characters.
 */
package org.cocos2dx.util;

import android.util.Base64;

public class Encoder {
	/** Base64 on one line, so the text may stand in a comma-separated line. */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
