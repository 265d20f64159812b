/*
 * Checks the feedback sender against the loopback feedback server from StubServers. A first valid
 * submit must give 0, and the server must record its text. A second submit right after it must
 * give 1. Messages of 5 and of 251 characters must give 2, and a stopped server must give -1.
 * Results come through a listener into a blocking queue that next() reads, and launch() sets
 * lastSubmitTime back to -1 so that each test starts with no earlier submit.
 */
package org.cocos2dx.feedback;

import static org.junit.Assert.assertEquals;

import com.fenlatro.lhyd.chs.lewry1.TestApp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.stub.StubServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {
	/**
	 * The listener may be called from any thread, and the blocking queue lets the test thread wait
	 * for its result.
	 */
	final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
	final PBFeedbackListener listener = new PBFeedbackListener() {
		@Override
		public void FeedbackResult(int result, String message) {
			results.add(result);
		}
	};

	@Before
	public void launch() {
		StubServers.start();
		TestApp.launch();
		// Static state outlives a test, so this reset keeps one test's submit from affecting the
		// next test.
		FeedbackSender.lastSubmitTime = -1;
	}

	/** The next result, once the sending thread is done: a submit while it runs is ignored. */
	int next() throws InterruptedException {
		// After 15 seconds with no result this is null, and unboxing it for the int return throws
		// NullPointerException, which fails the test.
		Integer result = results.poll(15, TimeUnit.SECONDS);
		// Polls every 10 ms, and only after a result has arrived or the 15 seconds have passed.
		while (FeedbackSender.submitting) {
			Thread.sleep(10);
		}
		return result;
	}

	@Test
	public void messageReachesServerOnceInThreeMinutes() throws Exception {
		FeedbackSender.submit("打不过第三关的boss, 求助", "qq 12345, wx abc", listener);
		// FeedbackServer records a message only if the body has nine comma fields and the eighth
		// decodes as Base64, so this also checks the request's shape.
		assertEquals(0, next());
		// The servers are started once per JVM and the list keeps every earlier test's messages,
		// so only the last entry belongs to this submit.
		assertEquals("打不过第三关的boss, 求助", StubServers.feedback.messages.get(StubServers.feedback.messages.size() - 1));

		FeedbackSender.submit("another message", "qq 12345", listener);
		// This submit comes straight after the first, while lastSubmitTime still holds it, so the
		// expected result is 1.
		assertEquals(1, next());
	}

	@Test
	public void lengthRule() throws Exception {
		FeedbackSender.submit("short", "", listener);
		assertEquals(2, next());
		// new char[251] is all '\0', and replace turns every one into 'a', which gives 251 'a's.
		FeedbackSender.submit(new String(new char[251]).replace('\0', 'a'), "", listener);
		assertEquals(2, next());
	}

	@Test
	public void serverDownFails() throws Exception {
		StubServers.stopFeedback();
		try {
			FeedbackSender.submit("the game crashes at login", "", listener);
			assertEquals(-1, next());
		} finally {
			StubServers.startFeedback();
		}
	}
}
