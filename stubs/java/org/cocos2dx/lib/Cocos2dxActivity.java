/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): its content is a
 * Cocos2dxGLSurfaceView, it hands key-downs to the delegate set by Cocos2dxHelper.setFDelegate and
 * calls the delegate's beforeDestroy() when it is destroyed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxGLSurfaceView sGLView = null;

	public static Cocos2dxGLSurfaceView getGLView() {
		return sGLView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine's activity sets a FrameLayout holding its GL view and a text-input view as
		// content; here this view alone is the content.
		sGLView = new Cocos2dxGLSurfaceView(this);
		setContentView(sGLView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Cocos2dxHelper.getFDelegate() != null && Cocos2dxHelper.getFDelegate().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (Cocos2dxHelper.getFDelegate() != null) {
			Cocos2dxHelper.getFDelegate().beforeDestroy();
		}
		super.onDestroy();
	}
}
