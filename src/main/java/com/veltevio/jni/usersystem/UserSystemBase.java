/*
 * Each channel subclass fills in the abstract methods. login, update and notifyLoginInfo only
 * write a debug line unless a subclass overrides them. The log tags come from UserSystemConfig,
 * and the shared fields are set through setActivity and setDebugMode.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;

/**
 * The base of each channel's user system; UserSystemFactory creates the channel's subclass.
 */
public abstract class UserSystemBase implements UserSystemConfig {
	/**
	 * Null until setActivity is called, so subclasses that show screens need it set first.
	 */
	protected Activity mActivity = null;
	protected boolean mDebugMode = false;

	public static void LogD(String message) {
		Log.d(LOGD_TAG, message);
	}

	public static void LogE(String message) {
		Log.e(LOGE_TAG, message);
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	/**
	 * Subclasses read their app parameters from this JSON and throw JSONException when it does not
	 * parse.
	 */
	public abstract void initSDK(String appParamJson) throws JSONException;

	public void login() {
		LogD(getClass().getName() + " login");
	}

	public abstract void logout();

	public abstract boolean hasUserCenter();

	public abstract void openUserCenter();

	public void update(String address) {
		LogD(getClass().getName() + " update: " + address);
	}

	public abstract UserSystemPayType[] getSupportPayType();

	public abstract void purchase(ProductInfo product, UserSystemPayType payType);

	public void notifyLoginInfo(RoleInfo roleInfo) {
		// roleInfo must not be null, because its fields are read to build the log line.
		LogD(getClass().getName() + " notifyLoginInfo: server " + roleInfo.serverID + ", role " + roleInfo.roleName
				+ ", level " + roleInfo.roleLevel);
	}
}
