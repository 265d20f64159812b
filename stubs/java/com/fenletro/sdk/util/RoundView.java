/*
 * Stand-in for the Lewan SDK's floating button (the SDK is not rebuilt here): a plain solid shape
 * with a word, shown on and removed from the activity.
 */
package com.fenletro.sdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RoundView {
	private static RoundView sInstance = null;

	private final Activity mActivity;
	private final TextView mButton;

	private RoundView(Activity activity) {
		mActivity = activity;
		mButton = new TextView(activity);
		mButton.setText("乐玩");
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundColor(Color.rgb(0xE0, 0x60, 0x10));
		mButton.setGravity(Gravity.CENTER);
	}

	public static RoundView getInstance(Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new RoundView(activity);
		}
		return sInstance;
	}

	public void showRoundView() {
		if (mButton.getParent() == null) {
			mActivity.addContentView(mButton, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.LEFT));
		}
	}

	public void dismissRoundView() {
		if (mButton.getParent() != null) {
			((ViewGroup) mButton.getParent()).removeView(mButton);
		}
	}
}
