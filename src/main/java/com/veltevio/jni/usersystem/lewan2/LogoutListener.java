/*
 * Forwards a logout result to native code as a logout callback. callBack() maps the integer code
 * to a UserSystemStatusCode by ordinal, so code must lie within that enum's range.
 */
package com.veltevio.jni.usersystem.lewan2;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

public class LogoutListener {

	private static LogoutListener sInstance = null;
	public static LogoutListener getInstance(){
		if(sInstance == null){
			sInstance = new LogoutListener();	
		}
		return sInstance;
	}
	
	public void callBack(int code,String message) {
		UserSystem.LogD("logoutListener invoke");
		
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogout,
				UserSystemConfig.UserSystemStatusCode.values()[code], message);

	}
}
