/*
 * Stand-in for the cocos2d-x engine's GL view (no renderer here): queueEvent runs the events in
 * order on the main looper, as the GL thread would run them in order on its own thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A plain View here, whereas the engine's class extends GLSurfaceView.
 */
public class Cocos2dxGLSurfaceView extends View {
	private final Handler mGLThread = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable event) {
		mGLThread.post(event);
	}
}
