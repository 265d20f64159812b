/*
 * Robolectric tests of what launching xgame does to app state: which user system is loaded, the
 * clean-up of an updated APK recorded in SharedPreferences and of old resource folders on storage,
 * and which engine delegate is set. The second test checks that UserSystemManager.load rejects a
 * type with no class and a channel id of the wrong length.
 */
package com.fenlatro.lhyd.chs.lewry1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchLoadsLewanAndCleansUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getCacheDir(), "update.apk");
		assertTrue(apk.createNewFile());
		// Records the APK's path where launch looks for it, so the test can check that both the
		// file and the record are removed.
		app.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE).edit()
				.putString("UPDATED_APK_NAME", apk.getPath()).commit();
		File old = new File(Cocos2dxHelper.getSDPath(), "xgame_lhyd/res");
		File res = new File(Cocos2dxHelper.getSDPath(), "LieHuoRes/a");
		// The folders are nested so that the parent checks below mean the whole tree went, not
		// just the leaf.
		assertTrue(old.mkdirs() && res.mkdirs());

		TestApp.launch();

		assertTrue(UserSystemManager.sharedInstance().getUserSystem()
				instanceof com.veltevio.jni.usersystem.lewan2.UserSystem);
		assertTrue(app.getSharedPreferences("update", Context.MODE_PRIVATE).getBoolean("update", false));
		assertFalse(apk.exists());
		assertEquals("", app.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE)
				.getString("UPDATED_APK_NAME", null));
		assertFalse(old.getParentFile().exists());
		// The LieHuoRes tree is removed off the main thread, so the test polls for it. xgame_lhyd
		// is already gone when launch returns.
		TestApp.idleUntil(() -> !res.getParentFile().exists());
		assertTrue(Cocos2dxHelper.getFDelegate() instanceof FRApplication);

		// Only the first launch after install wipes xgame_lhyd.
		assertTrue(old.mkdirs());
		TestApp.launch();
		assertTrue(old.exists());
	}

	@Test
	public void loadFailsOnChannelIdOfOtherLengthOrUnknownUserSystem() throws Exception {
		xgame activity = TestApp.launch();
		try {
			// Expected to throw, with the type's name in the message.
			UserSystemManager.sharedInstance().load(activity, UserSystemConfig.UserSystemType.kUserSystemThunder, false);
			fail("load accepted a user system with no class");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("kUserSystemThunder"));
		}
		// After the failed load, login must still run without throwing; idle then runs whatever it
		// posted.
		UserSystemManager.login();
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("CHANNEL_ID", "12345");
		try {
			UserSystemManager.sharedInstance().load(activity, UserSystemConfig.UserSystemType.kUserSystemLewan2, false);
			fail("load accepted a 5-character channel id");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("channelID length error"));
		}
	}
}
