/*
 * Helpers shared by the Robolectric tests: launch builds xgame and runs setup, which takes it
 * through create, start and resume, and idleUntil polls.
 */
package com.fenlatro.lhyd.chs.lewry1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Launches xgame from the manifest, as the launcher does, and waits on the main looper. */
public final class TestApp {
	public static xgame launch() {
		return Robolectric.buildActivity(xgame.class).setup().get();
	}

	/** Runs the main looper until done holds: the app's background threads post their results there. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 15 seconds. The condition is checked after each idle and before the
		// deadline, and between tries the thread sleeps 10 ms so background threads can run.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}
}
