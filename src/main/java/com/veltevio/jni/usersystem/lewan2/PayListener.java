/*
 * Reports purchase results to native code through UserSystemCallback. UserSystem's pay callbacks
 * call callBack(0, …) on success and callBack(1, …) on failure. The number becomes a
 * UserSystemStatusCode by ordinal, so its meaning follows that enum's order.
 */
package com.veltevio.jni.usersystem.lewan2;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

public class PayListener{
	
	private static PayListener sInstance = null;
	
	public PayListener(){		
	}
	
	public static PayListener getInstance()
	{
		if(sInstance == null){
			sInstance = new PayListener();		
		}
			return sInstance;
	}
	public void callBack(int code, String msg) {

		UserSystem.LogD("payListener callback invoke");
		UserSystemConfig.UserSystemStatusCode statusCode = UserSystemConfig.UserSystemStatusCode.values()[code];
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativePurchase, statusCode, msg);
	}

}
