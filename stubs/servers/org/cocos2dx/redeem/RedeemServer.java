// Stand-in for the redeem-code server (http://excode.redeem.example/?exchangecode/codeVerifi/...),
// on loopback 127.0.0.3:80, with its code table from stubs/redeem-codes.properties; test use only.
package org.cocos2dx.redeem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.stub.StubServers;

public final class RedeemServer {

	private static final String PREFIX = "exchangecode/codeVerifi/";
	private static final String UNUSED = "unused";
	private static final String LOCKED = "locked";
	private static final String USED = "used";

	/** When true, an ok reply's sign is computed over another timestamp, so the app's check fails. */
	public volatile boolean forgeSign = false;

	private final Map<String, String> amounts = new HashMap<>();
	private final Map<String, String> states = new HashMap<>();
	public RedeemServer() {
		reset();
	}

	public void start() throws IOException {
		HttpServer s = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.3"), 80), 0);
		s.createContext("/", this::handle);
		s.start();
	}

	/** Reloads the code table; every code is unused again. */
	public synchronized void reset() {
		File file = new File(System.getProperty("user.dir"), "stubs/redeem-codes.properties");
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			p.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + file, e);
		}
		amounts.clear();
		states.clear();
		for (String code : p.stringPropertyNames()) {
			amounts.put(code, p.getProperty(code).trim());
			states.put(code, UNUSED);
		}
	}

	public synchronized boolean isUsed(String code) {
		return USED.equals(states.get(code));
	}

	private void handle(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			in.readAllBytes();
		}
		StubServers.reply(ex, answer(ex.getRequestURI().getRawQuery()) + "\n");
	}

	/** The one-line JSON reply to a query (raw: the app does not URL-encode the values). */
	synchronized String answer(String query) {
		if (query == null || !query.startsWith(PREFIX)) {
			return reply("error", "bad request", null);
		}
		Map<String, String> q = new HashMap<>();
		for (String part : query.substring(PREFIX.length()).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				q.put(part.substring(0, eq), part.substring(eq + 1));
			}
		}
		String code = q.get("code");
		String timestamp = q.get("timestamp");
		String canal = q.get("canal");
		String appid = q.get("appid");
		String uid = q.get("uid");
		String status = q.get("status");
		String sign = q.get("sign");
		if (code == null || timestamp == null || canal == null || appid == null || uid == null
				|| status == null || sign == null) {
			return reply("error", "bad request", null);
		}
		String src = code + "," + timestamp + "," + canal + "," + appid + "," + uid + "," + status;
		if (!sign.equals(Long.toString(RedeemManager.computeSign(src)))) {
			return reply("sign error", "bad sign", null);
		}
		String amount = amounts.get(code);
		if (amount == null) {
			return reply("invalid code", "no such code", null);
		}
		if (USED.equals(states.get(code))) {
			return reply("code used", "code used", null);
		}
		if (UNUSED.equals(status) || LOCKED.equals(status)) {
			states.put(code, LOCKED);
			String stamp = forgeSign ? timestamp + "0" : timestamp;
			return reply("ok", amount, Long.toString(RedeemManager.computeSign(amount + "," + stamp)));
		}
		if (USED.equals(status)) {
			states.put(code, USED);
			return reply("ok", amount, null);
		}
		return reply("error", "bad status", null);
	}

	private static String reply(String status, String info, String sign) {
		StringBuilder b = new StringBuilder();
		b.append("{\"status\":\"").append(esc(status)).append("\",\"info\":\"").append(esc(info))
				.append('"');
		if (sign != null) {
			b.append(",\"sign\":\"").append(esc(sign)).append('"');
		}
		return b.append('}').toString();
	}

	private static String esc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
