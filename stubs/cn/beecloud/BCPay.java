// Stand-in for the BeeCloud payment SDK's BCPay (cn.beecloud): payment; no payment service is reachable, so every payment answers unpaid (a test may set another answer).
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

public class BCPay {
	private static final BCPayResult UNPAID = new BCPayResult("FAIL", -1, "PAYMENT_UNAVAILABLE", "no payment service", null);
	private static BCPayResult answer = UNPAID;

	public static class PayParams {
		public BCReqParams.BCChannelTypes channelType;
		public String billTitle;
		public Integer billTotalFee;
		public String billNum;
		public Map<String, String> optional;
	}

	/** For tests only: the answer every following payment gets; null restores unpaid. */
	public static void setAnswerForTest(BCPayResult result) {
		answer = result == null ? UNPAID : result;
	}

	public static BCPay getInstance(Context context) {
		return new BCPay();
	}

	/** No WeChat here: answers the reason it can't be used. */
	public static String initWechatPay(Context context, String appId) {
		return "WeChat is not installed";
	}

	public static boolean isWXAppInstalledAndSupported() {
		return false;
	}

	public static boolean isWXPaySupported() {
		return false;
	}

	public static void clear() {
	}

	public static void detachWechat() {
	}

	public static void detachBaiduPay() {
	}

	public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
		callback.done(answer);
	}

	public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
		callback.done(answer);
	}

	public void reqPaymentAsync(PayParams params, BCCallback callback) {
		callback.done(answer);
	}
}
