/*
 * POSTs text and returns the answer's body read to the end, encoding the request and decoding the
 * answer as UTF-8.
 */
package org.cocos2dx.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	/** POSTs the params as the body and returns the answer's body. */
	public static String request(String url, String params) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds: 15 seconds to connect and 30 seconds between reads.
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		// The body is written and closed before getInputStream, which completes the request and
		// waits for the answer. An HTTP error status makes getInputStream throw IOException.
		OutputStream out = con.getOutputStream();
		out.write(params.getBytes("UTF-8"));
		out.close();
		InputStream in = con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream; each pass copies up to 1024 bytes.
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
