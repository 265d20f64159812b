/*
 * Runs xgame through its whole lifecycle once, with the app's log lines printed to standard
 * output; it checks nothing.
 */
package com.fenlatro.lhyd.chs.lewry1;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches xgame from the manifest as the launcher would, goes through
 * create, start and resume, presses back and leaves, and prints what the app logs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartXgame {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<xgame> controller = Robolectric.buildActivity(xgame.class).create().start().resume();
		// A back press is a down event followed by an up event, sent in that order.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Takes the activity down through pause, stop and destroy, in that order.
		controller.pause().stop().destroy();
	}
}
