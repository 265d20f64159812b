/*
 * Redeems codes against a verification server. redeem checks the code's stored status, marks it
 * locked, and starts RedeemVerifyThread with a signed URL from buildVerifyUrl. The thread reads
 * one response line with fetchLine, pulls fields out with extractField, and checks the reply's
 * sign using computeSign and requestStamp. Status values are 1 for unused, 2 for locked and 3 for
 * used, stored per code in the "RedeemCode" preferences. redeemListener and requestStamp are
 * static and shared with the thread.
 */
package org.cocos2dx.redeem;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;
import org.cocos2dx.util.AppInfo;
import org.json.JSONObject;

public final class RedeemManager {

	static String requestStamp = null;
	static PBRedeemListener redeemListener = null;

	/**
	 * Uses a 15 s connect timeout and a 30 s read timeout, and returns only the first line of the
	 * body. Exceptions are printed and swallowed, and the caller gets whatever line held at that
	 * point, starting from the empty string.
	 */
	public static String fetchLine(String request) {
		String line = "";
		try {
			URL url = new URL(request);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);

			line = con.getResponseMessage();

			con.connect();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			line = br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}

	static void saveStatus(String redeemCode, int status) {
		SharedPreferences preferences = AppInfo.getContext()
				.getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(redeemCode, status);
			editor.commit();
		}
	}

	public static void redeem(String redeemCode, PBRedeemListener listener) {
		redeemListener = listener;

		// A null or empty code reports error 2 and leaves storage untouched.
		if (redeemCode == null || redeemCode.length() == 0) {
			redeemListener.RedeemFailed(2, "The code is invalid");
			PBInstance.LogD("PBRedeem", "Redeem code is invalid!");
		} else {
			int status = 1;
			int oldStatus = 1;
			SharedPreferences preferences = AppInfo.getContext()
					.getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
			if (preferences == null) {
				oldStatus = 1;
			} else {
				oldStatus = preferences.getInt(redeemCode, 1);
			}

			// unknown stored values are treated as unused
			switch (oldStatus) {
			// A stored 2 is sent to the server as "locked", and a stored 1 as "unused".
			case 1:
			case 2:
				status = oldStatus;
				break;
			case 3:
				redeemListener.RedeemFailed(1, "The code has been used");
				PBInstance.LogD("PBRedeem", "Redeem code has been used!");
				return;
			}

			// The code is stored as locked before the request starts. It becomes 3 only when the
			// thread sees success or a "code used" reply.
			saveStatus(redeemCode, 2);

			String lockURL = buildVerifyUrl(redeemCode, status);
			Thread t = new RedeemVerifyThread(lockURL, redeemCode);
			t.start();
		}
	}

	/**
	 * The sign covers code, timestamp, channel, app id, uid and status, comma-joined in that
	 * order, and the same values go into the query string. A status outside 1 to 3 leaves the
	 * status text empty. Every call overwrites requestStamp.
	 */
	static String buildVerifyUrl(String redeemCode, int status) {
		String statusString = "";
		switch (status) {
		case 1:
			statusString = "unused";
			break;
		case 2:
			statusString = "locked";
			break;
		case 3:
			statusString = "used";
			break;
		}
		String timestamp = String.format("%d", System.currentTimeMillis());
		requestStamp = timestamp;
		String appId = AppInfo.getAppId();
		String canal = AppInfo.getChannel();
		String uid = AppInfo.getUserId();
		String signString = String.format("%s,%s,%s,%s,%s,%s", redeemCode,
				timestamp, canal, appId, uid, statusString);
		String sign = String.format("%d", computeSign(signString));

		String url = "http://excode.redeem.example/?exchangecode/codeVerifi/";
		if (PBInstance.getTestUrlEnabled()) {
			url = "http://203.0.113.2/exchange/?exchangecode/codeVerifi/";
		}

		String params = String.format(
				"code=%s&timestamp=%s&canal=%s&appid=%s&uid=%s&status=%s&sign=%s", redeemCode,
				timestamp, canal, appId, uid, statusString, sign);

		return url + params;
	}

	/**
	 * Returns "" on any failure, including a null response, a non-JSON body or a missing field, so
	 * callers never get null.
	 */
	static String extractField(String response, String field) {
		String value = "";
		try {
			JSONObject jsonResult = new JSONObject(response);
			value = jsonResult.getString(field);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns 1 for null or empty input. Characters are processed from last to first. For "a"
	 * (97): n starts at 0 and stays 0 after the shift, then n += 97 + (97 << 14) gives 1589345.
	 * That is below bit 21, so nothing is folded and the result is 1589345.
	 */
	static long computeSign(String src) {
		long n = 1;
		long sign = 1;
		if (src != null && src.length() != 0) {
			n = 0;
			long temp = 0;
			for (int i = src.length() - 1; i >= 0; i--) {
				temp = src.charAt(i);
				n <<= 6;
				// The mask keeps n within 28 bits after the shift. 0xfe00000 selects bits 21 to
				// 27, and the XOR folds them back into the low 7 bits.
				n &= 0xfffffff;
				n += temp + (temp << 14);
				sign = n & 0xfe00000;
				if (sign != 0) {
					n ^= sign >> 21;
				}
			}
		}
		return n;
	}

}
