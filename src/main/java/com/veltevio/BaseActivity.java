/*
 * Sets up the game's Cocos2d-x activity. onCreate installs an uncaught-exception handler, clears
 * xgame_lhyd once per install, then starts the native, audio, analytics, update, logcat and
 * crash-reporting helpers, creates the handler and starts a background directory cleanup. The
 * static sContext and sHandler set during onCreate are what the static text-input methods depend
 * on. showTextInput posts a message that the handler turns into a TextInputPanel, which the other
 * static methods then close or reconfigure. The lifecycle overrides call the push-notification
 * center on resume and stop unless the user system is Baidu, and end analytics sessions on
 * destroy.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.veltevio.jni.analyze.ApparkJNIWrapper;
import com.veltevio.jni.analyze.FlurryJNIWrapper;
import com.veltevio.jni.exceptionhandler.LogcatPhaser;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.exceptionhandler.UncaughtExceHandler;
import com.veltevio.jni.notification.FRPushNotificationCenter;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputPanel;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Cocos2dxActivity {
	/**
	 * The only message code sHandler acts on; any other what value falls through and is ignored.
	 */
	protected static final int MSG_SHOW_TEXT_INPUT = 1;

	/**
	 * Stays null until the first onCreate, then always points at the most recently created
	 * instance.
	 */
	protected static Context sContext = null;

	/**
	 * Holds the panel most recently built by the handler; closeTextInput dismisses it without
	 * clearing this field, so the setters keep reaching that last panel.
	 */
	protected static TextInputPanel mTextInput = null;
	/**
	 * Must be created by onCreate before any showTextInput call, since that method sends through
	 * it unchecked.
	 */
	public static Handler sHandler = null;

	private UtilsHelper mUtilsHelper;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first so an uncaught exception from any of the setup below already reaches
		// UncaughtExceHandler.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceHandler(this));

		// On first launch after install, remove files left by a previous installation
		SharedPreferences sp = this.getSharedPreferences("update", MODE_PRIVATE);
		// getBoolean returns false when the key is absent, so the removal runs on the first launch
		// and is skipped on every later one until app data is cleared.
		boolean isUpdate = sp.getBoolean("update", false);
		if (!isUpdate) {
			Log.d("TAG", "install delete file");
			UpdateHelper.removeMODS(Cocos2dxHelper.getSDPath() + "/xgame_lhyd");
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("update", true);
			// commit writes synchronously, so the flag is stored before the rest of setup runs.
			editor.commit();
		}

		sContext = this;
		mUtilsHelper = new UtilsHelper(this);

		mUtilsHelper.initNative();
		Log.e("TAG", "onCreate 被重绘啦，重绘啦");
		// Helpers start before the handler exists, so none of them can open a text input during
		// their own initialisation.
		this.initHelpers();
		this.initHandler();
		this.initCrittercism();
		this.initShare();

		this.checkOldFiles();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// toStopNotification runs on every resume, including the first, for every user system
		// except Baidu.
		if (UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemBaidu) {
			FRPushNotificationCenter.toStopNotification(sContext);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemBaidu) {
			FRPushNotificationCenter.switchToBackstage();
		}
	}

	@Override
	protected void onDestroy() {
		// Analytics sessions are ended before super.onDestroy so both wrappers still see a live
		// activity.
		ApparkJNIWrapper.AppSessionEnd();
		FlurryJNIWrapper.AppSessionEnd();
		super.onDestroy();
	}

	public static Context getStaticContext() {
		return sContext;
	}

	private void initHelpers() {
		JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);
		ApparkJNIWrapper.initFromJava(this);
		FlurryJNIWrapper.initFromJava(this);
		UpdateHelper.initFromJava(this);
		LogcatPhaser.initFromJava(this);
		// clearLogcat follows initFromJava, so LogcatPhaser is initialised before it is used.
		LogcatPhaser.clearLogcat();
		NativeCrashHandler.initFromJava(this);
	}

	public static Context getContext() {
		return sContext;
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread running onCreate, so panels
		// are always built there, whichever thread posts the message.
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SHOW_TEXT_INPUT:
					TextInputPanel.TextInputAttribute attr = (TextInputPanel.TextInputAttribute) msg.obj;
					// Every message builds a fresh panel and overwrites mTextInput; any earlier
					// panel is not dismissed here.
					BaseActivity.mTextInput = new TextInputPanel(BaseActivity.sContext, attr);
					BaseActivity.mTextInput.show();

					break;
				default:
					break;
				}
			}
		};
	}

	public void initCrittercism() {
		CrittercismConfig config = new CrittercismConfig();
		// Enables logcat and NDK crash reporting, with the app name as the notification title.
		config.setLogcatReportingEnabled(true);
		config.setNdkCrashReportingEnabled(true);
		config.setNotificationTitle(UtilsHelper.getAppName());
		Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID", config);
	}

	public void initShare() {
	}

	public void checkOldFiles() {
		// Runs on a separate thread on every launch so deleting LieHuoRes does not delay onCreate.
		Thread checkThread = new Thread() {
			public void run() {
				UtilsHelper.removeDirectory(Cocos2dxHelper.getSDPath() + "/LieHuoRes");
			}
		};
		checkThread.start();
	}

	/**
	 * Safe to call from any thread: it only packs the arguments into a message, and the panel is
	 * created on sHandler's thread.
	 */
	public static void showTextInput(String originalText, String hintText, int maxLength,
			boolean isMultiLine) {

		TextInputPanel.TextInputAttribute attr = new TextInputPanel.TextInputAttribute(originalText, hintText, maxLength,
				isMultiLine);
		Message msg = new Message();
		msg.what = MSG_SHOW_TEXT_INPUT;
		msg.obj = attr;

		BaseActivity.sHandler.sendMessage(msg);
	}

	public static void closeTextInput() {
		if (BaseActivity.mTextInput != null) {
			BaseActivity.mTextInput.dismiss();
		}
	}

	public static void setTextInputReturnType(int type) {
		if (BaseActivity.mTextInput != null) {
			BaseActivity.mTextInput.setKeyBoardReturnType(type);
		}
	}

	public static int getTextInputReturnType() {
		if (BaseActivity.mTextInput != null) {
			return BaseActivity.mTextInput.getKeyBoardReturnType();
		}
		// 0 is returned when no panel has been shown yet.
		return 0;
	}

	public static void setTextInputInputType(int type) {
		if (BaseActivity.mTextInput != null) {
			BaseActivity.mTextInput.setKeyBoardInputType(type);
		}
	}
}
