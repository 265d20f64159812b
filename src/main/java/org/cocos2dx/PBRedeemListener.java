/*
 * Receives a redeem result: the amount on success, or a code and a message on failure.
 */
package org.cocos2dx;

public interface PBRedeemListener {
	public void RedeemSuccess(int amount);

	/** code: 1 used, 2 invalid, 3 sign error, 4 data format error, -1 other server error. */
	public void RedeemFailed(int code, String message);
}
