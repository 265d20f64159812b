/*
 * Robolectric tests of xgame's screens, each on a freshly launched activity: the text input panel,
 * the cheat-tool dialog, the floating button and notifications across resume and pause, and the
 * chaining of uncaught exceptions. ShadowTextInputPanel replaces the panel's native call so the
 * text sent to the engine can be read.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatro.lhyd.chs.lewry1.TestApp;
import com.fenlatro.lhyd.chs.lewry1.xgame;
import com.veltevio.view.textinput.TextInputPanel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The activity's screens and lifecycle calls, on the launched xgame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextInputPanel.class)
public class ScreensTest {
	/**
	 * A depth-first search that returns the first view of the type, the start view included, or
	 * null when there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean showsFloatingButton(xgame activity) {
		// Only the first TextView found is checked. Button extends TextView, so any text view
		// earlier in the tree makes this false.
		TextView button = find(activity.findViewById(android.R.id.content), TextView.class);
		return button != null && "乐玩".equals(button.getText().toString());
	}

	@Test
	public void textInputFromBackgroundThreadReachesEngine() throws Exception {
		TestApp.launch();
		// Called from a plain thread, as the engine calls it, so the panel appears only once the
		// main looper runs; hence idleUntil.
		Thread engine = new Thread(() -> BaseActivity.showTextInput("abc", "昵称", 8, false));
		engine.start();
		engine.join();
		TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TextInputPanel);
		TextInputPanel panel = (TextInputPanel) ShadowDialog.getLatestDialog();
		EditText field = find(panel.getWindow().getDecorView(), EditText.class);
		assertEquals("abc", field.getText().toString());
		assertEquals("昵称", field.getHint().toString());
		// Eleven characters against a max length of 8: the filter keeps the first eight.
		field.setText("abcdefghijk");
		assertEquals("abcdefgh", field.getText().toString());
		assertEquals(1, field.getMaxLines());

		BaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_DONE);
		assertEquals(EditorInfo.IME_ACTION_DONE, BaseActivity.getTextInputReturnType());
		assertEquals(EditorInfo.IME_ACTION_DONE, field.getImeOptions());
		// The panel was opened single-line, so the field's type is exactly the one given, with no
		// multi-line flag.
		BaseActivity.setTextInputInputType(InputType.TYPE_CLASS_NUMBER);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());

		// The panel's only Button confirms. The text reaches the shadow through the GL queue, so
		// the test polls again.
		find(panel.getWindow().getDecorView(), Button.class).performClick();
		TestApp.idleUntil(() -> !ShadowTextInputPanel.inserted.isEmpty());
		assertEquals("abcdefgh", ShadowTextInputPanel.inserted.get(0));
		assertFalse(panel.isShowing());

		// Empty text, no length limit and multi-line; this opens a new dialog, not the first one
		// again.
		BaseActivity.showTextInput("", "", 0, true);
		TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != panel);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		BaseActivity.closeTextInput();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cheatToolOnResumeAsksToUninstall() throws Exception {
		// Installs one of CheckPackageUtil's listed packages, so the check that runs on resume
		// finds it on its background thread.
		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.huluxia.gametools";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
		xgame activity = TestApp.launch();
		TestApp.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("com.huluxia.gametools"));
		// The positive button starts the uninstall of the package named in the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.huluxia.gametools", uninstall.getDataString());
	}

	@Test
	public void noCheatToolNoDialog() throws Exception {
		TestApp.launch();
		// Gives the background package check time to finish before the main looper runs, then
		// expects no dialog.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void resumeShowsButtonAndClearsNotificationsPauseRemovesButton() {
		// Built without resume, so a notification can be posted first and the test can see resume
		// clear it.
		ActivityController<xgame> controller = Robolectric.buildActivity(xgame.class).create().start();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.notify(1, new Notification());
		assertEquals(1, shadowOf(notifications).size());

		controller.resume();
		assertTrue(showsFloatingButton(controller.get()));
		assertEquals(0, shadowOf(notifications).size());
		controller.pause();
		assertFalse(showsFloatingButton(controller.get()));
	}

	@Test
	public void uncaughtExceptionReachesEarlierHandler() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> caught = new AtomicReference<Throwable>();
		// Installed before launch, so the app's handler, made during launch, finds this recorder
		// as the handler to pass exceptions on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught.set(e));
		try {
			TestApp.launch();
			RuntimeException crash = new RuntimeException("crash");
			Thread thread = new Thread(() -> {
				throw crash;
			});
			thread.start();
			// join returns after the thread's uncaught handler has run, so caught is already set
			// when it is read.
			thread.join();
			assertSame(crash, caught.get());
		} finally {
			// Puts the earlier default back so later tests are not affected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
