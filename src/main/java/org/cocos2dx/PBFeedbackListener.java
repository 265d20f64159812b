/*
 * Receives the result of sending feedback, as a code and a message.
 */
package org.cocos2dx;

public interface PBFeedbackListener {
	/** result: 0 sent, 1 sent too soon, 2 bad length, -1 the service failed. */
	public void FeedbackResult(int result, String message);
}
