/*
 * Application object that also serves as the engine's key delegate. The constructor records the
 * instance in a static field, and sharedApplication() returns it, creating one only if none was
 * recorded. onKeyDown turns every key press into a logout request built from UserSystem's session
 * values.
 */
package com.fenlatro.lhyd.chs.lewry1;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.veltevio.BaseAppDelegate;
import com.veltevio.jni.usersystem.lewan2.UserSystem;
import com.fenletro.sdk.service.LwService;

import java.util.HashMap;

public class FRApplication extends Application implements BaseAppDelegate
{
	static FRApplication sharedApplication;

	public FRApplication()
	{
		super();
		// Recording the instance here lets sharedApplication() return the object Android created
		// instead of building a second one.
		sharedApplication = this;
	}
	
	private static Handler handlers = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            int what = msg.what;
        };
    };
	 
	public static FRApplication sharedApplication()
	{
		if (sharedApplication==null) {
			sharedApplication = new FRApplication();
		}
		return sharedApplication;
	}

	@Override
	public void beforeDestroy() 
	{
	}
	
	/**
	 * 按下键盘
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent)
	{
		   // Every key code takes this path. code, app_id and serverId are read from UserSystem's
		   // static fields at press time, and returning false reports the event as not consumed.
		   HashMap<String, Object> logoutMap = new HashMap<String, Object>();
		   logoutMap.put("code", UserSystem.code);
		   logoutMap.put("app_id", UserSystem.appID);
		   logoutMap.put("serverId", UserSystem.serverId);
		   LwService.getInstance().goLogout(logoutMap);
		return false;
	}
}
