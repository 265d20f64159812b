/*
 * The app-side delegate that receives the engine activity's key-downs and its call just before
 * destroy.
 */
package com.veltevio;

import android.view.KeyEvent;

/**
 * The application-side delegate that the engine's activity hands key-downs and its destroy to.
 */
public interface BaseAppDelegate {
	public void beforeDestroy();

	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent);
}
