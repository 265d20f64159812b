/*
 * Replaces UserSystemCallback's three native methods, recording each call as its interface, status
 * code and message in one list that tests compare as text.
 */
package com.veltevio.jni.usersystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Captures what reaches the engine's native callbacks, as "interface code message". */
@Implements(UserSystemCallback.class)
public class ShadowUserSystemCallback {
	/**
	 * Synchronized because results can arrive from background threads while the test thread reads
	 * the list; UserSystemTest clears it before each test.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected void nativeLoginCallback(int statusCode, String message) {
		calls.add("login " + statusCode + " " + message);
	}

	@Implementation
	protected void nativeLogoutCallback(int statusCode, String message) {
		calls.add("logout " + statusCode + " " + message);
	}

	@Implementation
	protected void nativePurchaseCallback(int statusCode, String message) {
		calls.add("purchase " + statusCode + " " + message);
	}
}
