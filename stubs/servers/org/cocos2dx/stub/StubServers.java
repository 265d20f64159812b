// Starts the loopback stand-ins for the servers the app calls (sign-in token check, feedback,
// redeem codes) once per JVM; test use only.
package org.cocos2dx.stub;

import com.fenletro.sdk.stub.TokenServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.redeem.RedeemServer;

public final class StubServers {

	public static TokenServer token;
	public static FeedbackServer feedback;
	public static RedeemServer redeem;

	private StubServers() {
	}

	/** Starts the three servers the first time; later calls do nothing. */
	public static synchronized void start() {
		if (token != null) {
			return;
		}
		TokenServer t = new TokenServer();
		FeedbackServer f = new FeedbackServer();
		RedeemServer r = new RedeemServer();
		try {
			t.start();
			f.start();
			r.start();
		} catch (IOException e) {
			throw new UncheckedIOException("cannot start the stub servers", e);
		}
		token = t;
		feedback = f;
		redeem = r;
	}

	/** Takes the feedback server down (the app then sees the server as unreachable). */
	public static synchronized void stopFeedback() {
		start();
		feedback.stop();
	}

	/** Brings the feedback server back up after stopFeedback(). */
	public static synchronized void startFeedback() {
		start();
		try {
			feedback.start();
		} catch (IOException e) {
			throw new UncheckedIOException("cannot restart the feedback stub", e);
		}
	}

	/** Answers 200 with the JSON body. */
	public static void reply(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
