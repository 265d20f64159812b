/*
 * Validates and sends user feedback. submit rejects a call while a send is in flight, within three
 * minutes of the last success, or when the message length is out of range. Otherwise it builds a
 * comma-separated parameter line and starts FeedbackThread. The thread later calls notifyResult,
 * clears submitting, and sets lastSubmitTime only on success, so these static fields are shared
 * between the caller and the worker.
 */
package org.cocos2dx.feedback;

import android.os.Build;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.PBInstance;
import org.cocos2dx.util.AppInfo;
import org.cocos2dx.util.Encoder;

/**
 * Submits user input feedback via HTTP to the feedback server.
 */
public final class FeedbackSender {

	private static PBFeedbackListener listener = null;
	static boolean submitting = false;
	static long lastSubmitTime = -1;

	public static void submit(String content, String contact,
			PBFeedbackListener l) {
		listener = l;

		boolean shouldSubmit = true;
		int errorCode = 0;
		String errorMsg = null;

		// A call made while a send is in flight is dropped silently, because errorCode stays 0 and
		// the listener is not called. The cooldown is inclusive: after a success at 1000 ms, every
		// call up to 181000 ms is refused with code 1.
		if (submitting) {
			shouldSubmit = false;
		} else if (lastSubmitTime != -1
				&& System.currentTimeMillis() - lastSubmitTime <= 180000) {
			shouldSubmit = false;
			errorCode = 1;
			errorMsg = "You can only submit feedback message once in every 3 minutes";
		}

		else if (content.length() < 6 || content.length() > 250) {
			shouldSubmit = false;
			errorCode = 2;
			errorMsg = "The message must between 6 and 250 characters";
		}

		if (errorCode != 0) {
			notifyResult(errorCode, errorMsg);
		}

		if (shouldSubmit) {
			submitting = true;

			String feedbackHash = Encoder
					.encode(content.getBytes());
			// Fields are joined with commas, so commas in contact become spaces. The content
			// itself is not sent, only its Encoder hash. The order is app id, channel, user id,
			// device id, contact, OS name-version, manufacturer-model, hash, then SDK version.
			String params = AppInfo.getAppId() + "," + AppInfo.getChannel() + "," + AppInfo.getUserId()
					+ "," + AppInfo.getDeviceId() + "," + contact.replace(',', ' ') + "," + AppInfo.getOsName()
					+ "-" + AppInfo.getOsVersion();
			params += "," + Build.MANUFACTURER + "-" + Build.MODEL;
			params += "," + feedbackHash;
			params += "," + AppInfo.getSdkVersion();

			Thread feedbackThread = new FeedbackThread(params);
			feedbackThread.start();
		}
	}

	/**
	 * listener is whatever the latest submit passed in, so a result from an earlier thread goes to
	 * the newer listener. A null listener makes this throw.
	 */
	static void notifyResult(int result, String message) {
		listener.FeedbackResult(result, message);
		PBInstance.LogD("PBFeedback", "PBFeedback result code : " + result
				+ " , message : " + message);
	}

}
