// Stand-in for the Lewan sign-in server's token check (https://fenletro.com/mobile/user/verifyToken.html),
// on loopback 127.0.0.1:443; test use only.
package com.fenletro.sdk.stub;

import com.fenletro.sdk.view.LoginView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.cocos2dx.stub.StubServers;
import org.json.JSONObject;

public final class TokenServer {

	/** The notifyData JSON strings received, decoded, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public void start() throws IOException {
		HttpsServer s = HttpsServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		s.createContext("/mobile/user/verifyToken.html", this::handle);
		s.start();
	}

	private static SSLContext sslContext() throws IOException {
		String path = System.getProperty("javax.net.ssl.trustStore");
		String pass = System.getProperty("javax.net.ssl.trustStorePassword", "");
		if (path == null) {
			throw new IOException("javax.net.ssl.trustStore is not set");
		}
		try (InputStream in = new FileInputStream(path)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, pass.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(
					KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot set up TLS from " + path, e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		boolean ok = false;
		try {
			String data = param(ex.getRequestURI().getRawQuery(), "notifyData");
			if (data != null) {
				requests.add(data);
				JSONObject o = new JSONObject(data);
				String token = o.optString("token", null);
				String expected = LoginView.tokenFor(o.optString("code", null),
						o.optString("password", null));
				ok = token != null && token.equals(expected);
			}
		} catch (Exception e) {
			ok = false;
		}
		StubServers.reply(ex, ok ? "{\"success\":true}" : "{\"success\":false}");
	}

	private static String param(String rawQuery, String name) {
		if (rawQuery == null) {
			return null;
		}
		for (String part : rawQuery.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).equals(name)) {
				return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
