/*
 * Relays user-system results from Java to native code. nativeCallback takes an interface kind, a
 * status code and a message and queues a task on the Cocos2d-x GL view. That task calls the native
 * method matching the kind on the lazily created shared instance, passing the status code's
 * ordinal.
 */
package com.veltevio.jni.usersystem;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UserSystemCallback {
	private static UserSystemCallback sInstance = null;
	
	public static UserSystemCallback getInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemCallback();
		}
		return sInstance;
	}
	
	public UserSystemCallback() {
		
	}
	
	public void nativeCallback(final UserSystemConfig.UserSystemNativeInterface interfaceType, final UserSystemConfig.UserSystemStatusCode statusCode, final String message) {
		
		// Deliver the result on the GL thread
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					// The native side gets the enum ordinal, e.g. kUserSystemStatusCancel arrives
					// as 2, so it depends on the declaration order in UserSystemConfig.
					int code = statusCode.ordinal();
					
					switch ( interfaceType ) {
					case kUserSystemNativeInit:
						UserSystemCallback.getInstance().nativeInitCallback( code, message );
						break;
					case kUserSystemNativeLogin:
						UserSystemCallback.getInstance().nativeLoginCallback( code, message );
						break;
					case kUserSystemNativeLogout:
						UserSystemCallback.getInstance().nativeLogoutCallback( code, message );
						break;
					case kUserSystemNativeOpenUserCenter:
						UserSystemCallback.getInstance().nativeOpenUserCenterCallback( code, message );
						break;
					case kUserSystemNativePurchase:
						UserSystemCallback.getInstance().nativePurchaseCallback( code, message );
						break;
					case kUserSystemNativeJoyStick:
						UserSystemCallback.getInstance().nativeJoyStickCallback( code, message );
						break;
					// Kinds without a case, such as kUserSystemNativeUpdate or
					// kUserSystemNativeNotify, are dropped with no native call.
					default:
						break;
					}
				} catch (Exception e) {
					// An exception from a native call is printed and swallowed so it does not
					// escape the queued GL task.
					e.printStackTrace();
				}
			}
		});

	}
	
	private native void nativeInitCallback( int statusCode, String message );
	
	private native void nativeLoginCallback( int statusCode, String message );
	
	private native void nativeLogoutCallback( int statusCode, String message );
	
	private native void nativeOpenUserCenterCallback( int statusCode, String message );
	
	private native void nativePurchaseCallback( int statusCode, String message );
	
	private native void nativeJoyStickCallback( int statusCode, String message );
	
	private native void nativeExtraCallback( int statusCode, String message );
}
