/*
 * Robolectric tests that drive UserSystemManager the way the engine does, against stub servers.
 * They read what reaches the engine through ShadowUserSystemCallback and what reaches the SDK
 * through LwService's recorded calls. Each test starts the stubs, launches xgame and initialises
 * the SDK with app id 1001.
 */
package com.veltevio.jni.usersystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.fenlatro.lhyd.chs.lewry1.TestApp;
import com.fenlatro.lhyd.chs.lewry1.xgame;
import com.fenletro.sdk.service.LwService;
import com.fenletro.sdk.view.LoginView;
import com.veltevio.jni.usersystem.lewan2.HttpUtil;
import com.veltevio.jni.usersystem.lewan2.LogoutListener;
import com.veltevio.jni.usersystem.lewan2.PayListener;
import com.veltevio.jni.usersystem.lewan2.UserSystem;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

import org.cocos2dx.stub.StubServers;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The engine's calls to the Lewan user system, made as the engine makes them, on the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUserSystemCallback.class)
public class UserSystemTest {
	/**
	 * Role JSON shared by several tests; server 7 and level 30 are sent as strings.
	 */
	static final String ROLE = "{\"serverid\":\"7\",\"rolename\":\"刀客\",\"rolelevel\":\"30\"}";

	xgame activity;

	@Before
	public void launch() {
		StubServers.start();
		ShadowUserSystemCallback.calls.clear();
		activity = TestApp.launch();
		UserSystemManager.initSDK("{\"appid\":1001,\"appkey\":\"pub\",\"seckey\":\"sec\"}");
		// Runs whatever initSDK left on the main looper, so every test starts with the SDK ready.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	LoginView loginWith(String account, String password) {
		UserSystemManager.login();
		// The dialog is read only after idle, once login's posted work has run.
		idle();
		LoginView dialog = (LoginView) ShadowDialog.getLatestDialog();
		dialog.account.setText(account);
		dialog.password.setText(password);
		dialog.confirm.performClick();
		return dialog;
	}

	@Test
	public void loginPassesTokenCheckAndReachesEngine() throws Exception {
		loginWith("player1", "secret");
		// The engine callback comes only after the token check, not within one idle, so the test
		// polls for it.
		TestApp.idleUntil(() -> !ShadowUserSystemCallback.calls.isEmpty());

		String call = ShadowUserSystemCallback.calls.get(0);
		assertTrue(call, call.startsWith("login 0 "));
		JSONObject json = new JSONObject(call.substring("login 0 ".length()));
		assertEquals("lewan2", json.getString("us_type"));
		assertEquals("player1", json.getString("name"));
		assertTrue(json.getString("tokenKey").startsWith("https://fenletro.com/mobile/user/verifyToken.html?notifyData="));
		// The last request the token stub received carries app id 1001 and the account as code.
		JSONObject checked = new JSONObject(StubServers.token.requests.get(StubServers.token.requests.size() - 1));
		assertEquals(1001, checked.getInt("app_id"));
		assertEquals("player1", checked.getString("code"));
	}

	@Test
	public void failedOrCancelledLoginReachesEngineWithoutTokenCheck() throws Exception {
		int checks = StubServers.token.requests.size();
		// An empty account is refused by the dialog itself, without a token check.
		LoginView dialog = loginWith("", "secret");
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("登录失败了,信息 : 账号不能为空", ShadowToast.getTextOfLatestToast());
		UserSystemManager.login();
		idle();
		((LoginView) ShadowDialog.getLatestDialog()).cancel.performClick();
		// Gives the cancel path time to report before the main looper runs.
		Thread.sleep(300);
		idle();
		assertEquals("[login 1 账号不能为空, login 2 用户取消登录]", ShadowUserSystemCallback.calls.toString());
		// Neither failure sent a request to the token stub.
		assertEquals(checks, StubServers.token.requests.size());
	}

	@Test
	public void rejectedTokenFailsToEngine() throws Exception {
		// Reads UserSystem's private handler field by reflection, so HttpUtil posts its result
		// where the running user system receives it.
		Field handler = UserSystem.class.getDeclaredField("handler");
		handler.setAccessible(true);
		String notifyData = "{\"code\":\"player1\",\"password\":\"secret\",\"token\":\"stale\"}";
		new HttpUtil("https://fenletro.com/mobile/user/verifyToken.html?notifyData=" + URLEncoder.encode(notifyData, "UTF-8"),
				(Handler) handler.get(UserSystemManager.sharedInstance().getUserSystem())).run();
		idle();
		assertTrue(ShadowUserSystemCallback.calls.toString(), ShadowUserSystemCallback.calls.get(0).startsWith("login 1 "));
	}

	@Test
	public void roleReachesSdk() {
		UserSystemManager.notifyLoginInfo(ROLE);
		idle();
		LwService sdk = LwService.getInstance();
		HashMap<String, Object> inServer = sdk.inServers.get(sdk.inServers.size() - 1);
		// The server id stays the string "7" here, while app_id is the number 1001.
		assertEquals("7", inServer.get("serverId"));
		assertEquals(1001, inServer.get("app_id"));
		HashMap<String, Object> role = sdk.roleInfos.get(sdk.roleInfos.size() - 1);
		assertEquals("7", role.get("serverId"));
		assertEquals("刀客", role.get("roleName"));
		assertEquals("30", role.get("level"));
	}

	@Test
	public void purchaseReachesSdkAndUnpaidAnswerIsShown() {
		// Pay type 0, and a product of amount 6 with order A100 for the shared role.
		UserSystemManager.purchase("{\"iteminfo\":{\"amount\":6,\"orderid\":\"A100\"},\"roleinfo\":" + ROLE + "}", 0);
		idle();
		LwService sdk = LwService.getInstance();
		HashMap<String, Object> order = sdk.orders.get(sdk.orders.size() - 1);
		assertEquals(6, order.get("gamePayMoney"));
		assertEquals("A100", order.get("gameOrderId"));
		assertEquals("刀客", order.get("rolename"));
		// In the order the server id is the number 7, unlike the string in roleReachesSdk.
		assertEquals(7, order.get("serverId"));
		assertEquals(1001, order.get("app_id"));
		// The stub answers that the order is unpaid, which shows a toast and sends purchase status
		// 1.
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowUserSystemCallback.calls.get(0).startsWith("purchase 1 "));
	}

	@Test
	public void malformedProductFailsToEngine() {
		int orders = LwService.getInstance().orders.size();
		// No order id and no role, so parsing fails: exactly one failure reaches the engine and no
		// order is placed.
		UserSystemManager.purchase("{\"iteminfo\":{\"amount\":6}}", 0);
		idle();
		assertEquals("[purchase 1 Product JSON Error !]", ShadowUserSystemCallback.calls.toString());
		assertEquals(orders, LwService.getInstance().orders.size());
	}

	@Test
	public void payTypesAndUserCenter() {
		// Eight pay types, each -1.
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1, -1, -1 }, UserSystemManager.getSupportPayType());
		assertFalse(UserSystemManager.hasUserCenter());
	}

	@Test
	public void backKeyReportsLogout() {
		UserSystemManager.notifyLoginInfo(ROLE);
		idle();
		// Only the key-down is sent; the logout is recorded with the role's server id.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		LwService sdk = LwService.getInstance();
		HashMap<String, Object> logout = sdk.logouts.get(sdk.logouts.size() - 1);
		assertEquals(1001, logout.get("app_id"));
		assertEquals("7", logout.get("serverId"));
		assertTrue(logout.containsKey("code"));
	}

	@Test
	public void listenersHandResultsToEngine() {
		// Results from the listener singletons reach the engine in call order.
		PayListener.getInstance().callBack(0, "paid");
		LogoutListener.getInstance().callBack(2, "bye");
		idle();
		assertEquals("[purchase 0 paid, logout 2 bye]", ShadowUserSystemCallback.calls.toString());
	}
}
