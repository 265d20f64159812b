/*
 * Lazily created shared instance implementing UserSystemConfig. It holds no state and defines no
 * callbacks.
 */
package com.veltevio.jni.usersystem.lewan2;

import com.veltevio.jni.usersystem.UserSystemConfig;

public class LoginListener implements UserSystemConfig {

	private static LoginListener sInstance = null;

	public LoginListener() {
	}

	public static LoginListener getInstance() {
		if (sInstance == null) {
			sInstance = new LoginListener();
		}
		return sInstance;
	}


}
