/*
 * Drives RedeemManager.redeem against the loopback redeem server and checks what reaches the
 * listener. Each outcome is queued as a string, either "success N" or "failed code message", and
 * next() reads it with a 15-second wait. One test redeems a code, waits until the server marks it
 * used and checks the stored preference. It then shows that a second try is refused by the app
 * alone. The other test covers an empty code, an unknown code, a code whose reply gives a data
 * format error, and a forged sign.
 */
package org.cocos2dx.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlatro.lhyd.chs.lewry1.TestApp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.PBRedeemListener;
import org.cocos2dx.stub.StubServers;
import org.cocos2dx.util.AppInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemManagerTest {
	final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();
	final PBRedeemListener listener = new PBRedeemListener() {
		@Override
		public void RedeemSuccess(int amount) {
			results.add("success " + amount);
		}

		@Override
		public void RedeemFailed(int code, String message) {
			results.add("failed " + code + " " + message);
		}
	};

	@Before
	public void launch() {
		StubServers.start();
		// StubServers.start does nothing after its first call, so only this reload makes every
		// code unused again for each test.
		StubServers.redeem.reset();
		TestApp.launch();
	}

	@After
	public void honestServer() {
		// The redeem server is shared by all tests, and a forged sign left on would spoil the next
		// test's success reply.
		StubServers.redeem.forgeSign = false;
	}

	String next() throws InterruptedException {
		// Gives null after 15 seconds with no result, and the assertEquals that follows then
		// fails.
		return results.poll(15, TimeUnit.SECONDS);
	}

	@Test
	public void codeRedeemsOnce() throws Exception {
		RedeemManager.redeem("GOLD100", listener);
		assertEquals("success 100", next());
		// The server marks a code used only on a request with status=used, which can come after
		// the success callback. Waiting for it keeps the reset below from racing that request.
		TestApp.idleUntil(() -> StubServers.redeem.isUsed("GOLD100"));
		// getInt gives 0 when the key is missing, so 3 shows that an entry was stored under the
		// code.
		assertEquals(3, AppInfo.getContext().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE).getInt("GOLD100", 0));

		// A used code is refused here, before the server is asked.
		StubServers.redeem.reset();
		RedeemManager.redeem("GOLD100", listener);
		// A plain poll() does not wait, so the refusal must already be queued by the time redeem
		// returns.
		assertEquals("failed 1 The code has been used", results.poll());
		// No second result may be queued alongside the refusal.
		assertTrue(results.isEmpty());
	}

	@Test
	public void refusedCodesAndReplies() throws Exception {
		RedeemManager.redeem("", listener);
		assertEquals("failed 2 The code is invalid", next());
		RedeemManager.redeem("NOSUCHCODE", listener);
		// The stub answers status "invalid code" with info "no such code", and the listener
		// receives that info together with code -1.
		assertEquals("failed -1 no such code", next());
		RedeemManager.redeem("BROKEN", listener);
		assertEquals("failed 4 Data format error", next());
		// The server then signs the amount over the timestamp with a 0 appended, so the app's own
		// sign check fails and reports code 3.
		StubServers.redeem.forgeSign = true;
		RedeemManager.redeem("GOLD500", listener);
		assertEquals("failed 3 sign error", next());
	}
}
