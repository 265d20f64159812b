/*
 * Background half of a redemption. It fetches the verify URL and, on status "ok", recomputes the
 * sign over info plus requestStamp and compares it with the reply's sign. Only if they match does
 * it pay out info as an integer amount. Success and a "code used" reply both store status 3, and
 * success also sends a second request with status "used". Listener error codes are 1 used, 3 sign
 * error, 4 format error and -1 other.
 */
package org.cocos2dx.redeem;

import org.cocos2dx.PBInstance;

final class RedeemVerifyThread extends Thread {
	private final String requestUrl;
	private final String redeemCode;

	RedeemVerifyThread(String requestUrl, String redeemCode) {
		this.requestUrl = requestUrl;
		this.redeemCode = redeemCode;
	}

	@Override
	public final void run() {
		try {
			String line = RedeemManager.fetchLine(requestUrl);
			PBInstance.LogD("PBRedeem", "request url is " + requestUrl);
			PBInstance.LogD("PBRedeem", "response value is " + line);

			// extractField returns "" on failure, so status is never null, and an unreadable reply
			// falls into the last branch with -1.
			String status = RedeemManager.extractField(line, "status");
			String info = RedeemManager.extractField(line, "info");

			if (status.equals("ok")) {
				String sign = RedeemManager.extractField(line, "sign");
				// requestStamp is read after the request returns and holds the timestamp of
				// whichever URL was built last. A redeem started in the meantime changes it, and
				// so the local sign.
				String src = info + "," + RedeemManager.requestStamp;
				String localSign = String.format("%d", RedeemManager.computeSign(src));
				PBInstance.LogD("PBRedeem", "current time stamp is " + RedeemManager.requestStamp);
				PBInstance.LogD("PBRedeem", "local sign is :" + localSign);
				PBInstance.LogD("PBRedeem", "remote sign is :" + sign);

				if (localSign.equals(sign)) {
					int amount = 0;
					try {
						amount = Integer.parseInt(info);
					} catch (Exception ex) {
						ex.printStackTrace();
						RedeemManager.redeemListener.RedeemFailed(4, "Data format error");
						PBInstance.LogD("PBRedeem", "Data format error!");
						return;
					}
					// The listener is told of success before the code is stored as used. The reply
					// to the "used" request is ignored.
					RedeemManager.redeemListener.RedeemSuccess(amount);

					RedeemManager.saveStatus(redeemCode, 3);
					String usedURL = RedeemManager.buildVerifyUrl(
							redeemCode, 3);
					PBInstance.LogD("PBRedeem", "usedURL is " + usedURL);
					RedeemManager.fetchLine(usedURL);
				} else {
					RedeemManager.redeemListener.RedeemFailed(3, "sign error");
					PBInstance.LogD("PBRedeem", "Redeem sign check failed!");
				}
			} else if (status.equals("code used")) {
				RedeemManager.saveStatus(redeemCode, 3);
				RedeemManager.redeemListener.RedeemFailed(1, info);
				PBInstance.LogD("PBRedeem", "Redeem code has been used!");
			} else {
				RedeemManager.redeemListener.RedeemFailed(-1, info);
				PBInstance.LogD("PBRedeem", "Redeem unkonwn error occured!");
			}

		} catch (Exception e) {
			// Exceptions reaching here are only printed, and the listener is not called.
			e.printStackTrace();
		}
	}
}
