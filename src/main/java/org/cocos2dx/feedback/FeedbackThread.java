/*
 * Worker that posts the feedback line to the feedback endpoint, or to the test address when
 * PBInstance enables test URLs. It parses the JSON reply and reports the outcome through
 * FeedbackSender.notifyResult.
 */
package org.cocos2dx.feedback;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

final class FeedbackThread extends Thread {
	private final String feedbackParams;

	FeedbackThread(String params) {
		feedbackParams = params;
	}

	@Override
	public final void run() {
		try {
			String feedbackUrl = "http://stat.feedback.example/?s1/feedback";
			if (PBInstance.getTestUrlEnabled()) {
				feedbackUrl = "http://203.0.113.1/appark/www/?s1/feedback/";
			}
			String result = HttpHelper.request(feedbackUrl,
					feedbackParams);

			PBInstance.LogD("PBFeedback", "feedback url : " + feedbackUrl);
			PBInstance.LogD("PBFeedback", "feedback params : "
					+ feedbackParams);
			PBInstance.LogD("PBFeedback", "feedback result : " + result);

			JSONObject jsonResult = new JSONObject(result);
			String status = jsonResult.getString("status");
			// Only the status "ok" counts as success and starts the cooldown. Any other status, or
			// an exception such as a network error, a non-JSON reply or a missing status field,
			// reports -1.
			if (status.equals("ok")) {
				FeedbackSender.notifyResult(0, "Feedback successful");
				FeedbackSender.lastSubmitTime = System.currentTimeMillis();
			} else {
				FeedbackSender.notifyResult(-1, "Feedback failed, service status : " + status);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FeedbackSender.notifyResult(-1,
					"Feedback failed when connecting service");
		}
		// Every path reaches this line because exceptions are caught above, so a new submit is
		// accepted afterwards.
		FeedbackSender.submitting = false;
	}
}
