/*
 * Two static maps from string keys to integer error codes. Both start as null, so any reader must
 * check for null before use.
 */
package com.fenletro.sdk.common;

import java.util.Map;

public class ErrorInfo {
	
	public static Map<String,Integer> mErrCodeMap = null;
	public static Map<String,Integer> mLoginErrCodeMap = null;
}
