// Stand-in for the feedback server (http://stat.feedback.example/?s1/feedback), on loopback
// 127.0.0.2:80; test use only.
package org.cocos2dx.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public final class FeedbackServer {

	/** The feedback messages received, Base64-decoded as UTF-8, in order. */
	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer server;

	/** Starts a fresh server; does nothing if already running. */
	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HttpServer s = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 80), 0);
		s.createContext("/", this::handle);
		s.start();
		server = s;
	}

	/** Takes the server down; does nothing if not running. */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		boolean ok = false;
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if ("s1/feedback".equals(ex.getRequestURI().getRawQuery())) {
			String[] fields = body.split(",", -1);
			if (fields.length == 9) {
				try {
					String b64 = fields[7].replaceAll("\\s", "");
					byte[] msg = Base64.getDecoder().decode(b64);
					messages.add(new String(msg, StandardCharsets.UTF_8));
					ok = true;
				} catch (IllegalArgumentException e) {
					ok = false;
				}
			}
		}
		StubServers.reply(ex, ok ? "{\"status\":\"ok\"}" : "{\"status\":\"error\"}");
	}
}
