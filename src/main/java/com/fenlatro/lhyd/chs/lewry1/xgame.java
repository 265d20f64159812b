/*
 * Main game activity. Loading the class loads the native libraries. onCreate loads the Lewan2 user
 * system, gives the FRApplication instance to Cocos2dxHelper as its delegate, and deletes a
 * leftover updated APK. Each resume shows the floating RoundView and starts a package check, and
 * each pause hides the view. Check results come back through mHandler, which opens
 * CheckPackageUtil's dialog on the main thread.
 */
package com.fenlatro.lhyd.chs.lewry1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veltevio.BaseActivity;
import com.veltevio.jni.loader.NativeLoader;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.Constan;
import com.fenletro.sdk.util.RoundView;
import com.lhyd.killprocess.CheckPackageUtil;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class xgame extends BaseActivity implements Constan {
    
    static {
    	// The static block runs when the class is initialised, before any instance exists, so
    	// native code is loaded before onCreate runs.
    	NativeLoader.loadNative();
	}
    private static Activity mActivity = null;
    /**
     * For MSG_CHEAT_FOUND, obj must be a String URL and arg1 is passed to the dialog unchanged.
     * Every message, including that one, then reaches the base handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CheckPackageUtil.MSG_CHEAT_FOUND) {
                String url = (String) msg.obj;
				CheckPackageUtil.dialog(xgame.this, url, msg.arg1);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A failed load is only printed, and startup continues regardless.
        try {
			UserSystemManager.sharedInstance().load(xgame.this, UserSystemConfig.UserSystemType.kUserSystemLewan2, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

        Cocos2dxHelper.setFDelegate(FRApplication.sharedApplication());
        
        checkInstalledAPK();
        
        mActivity = this;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }
    
    /**
     * Deletes the file whose path is stored under UPDATED_APK_NAME if it exists, then clears the
     * key. commit() writes synchronously, so the cleared value is stored before onCreate goes on.
     */
    public void checkInstalledAPK() {
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "FLAMINGO_GAME", Context.MODE_PRIVATE);
        String fileName = sharedPreferences
                .getString("UPDATED_APK_NAME", "");
        File file = new File(fileName);

        if (file.exists()) {
            file.delete();
        } 
        sharedPreferences.edit().putString("UPDATED_APK_NAME", "").commit();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		RoundView roundView = RoundView.getInstance(xgame.this);
		roundView.dismissRoundView();
	}

	@Override
    protected void onResume() {
        super.onResume();
        RoundView roundView = RoundView.getInstance(xgame.this);
		roundView.showRoundView();
		// The check runs on every resume, after the view is shown, and reports through mHandler.
		CheckPackageUtil.checkPackage(xgame.this, mHandler);

    }
}
