/*
 * Static helpers that turn a failed server reply into a toast, or an exception into a log line.
 * Two helpers parse a raw JSON reply into ReturnValue and show its Message. When parsing yields
 * null they show the server_error string resource instead. Another helper takes an already parsed
 * ReturnValue and shows its error_msg field.
 */
package com.synetec.handscanner.http;

import android.text.TextUtils;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.ToastUtil;

public class HttpHelper {
	private static final String CHARSET = "utf-8";

	public static void setHttpResponseFailedTips(String resultModel) {//服务器返回的数据
		ReturnValue returnValue = GsonUtil.getPerson(resultModel, ReturnValue.class);
		// A null parse result falls back to the generic server_error text, shown centred rather
		// than at the bottom.
		if (returnValue != null) {
			MyToastUtils.toastBottomView(AppContext.getContext(), returnValue.Message);
		} else {
			MyToastUtils.toastCenter(AppContext.getContext(), AppContext.getContext().getString(R.string.server_error));

		}
	}

	/**
	 * Same as setHttpResponseFailedTips except that the fallback toast also appears at the bottom.
	 */
	public static void setHttpResponseFailedBottomTips(String resultModel) {//服务器返回的数据
		ReturnValue returnValue = GsonUtil.getPerson(resultModel, ReturnValue.class);
		if (returnValue != null) {
			MyToastUtils.toastBottomView(AppContext.getContext(), returnValue.Message);
		} else {
			MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.server_error));
		}
	}

	public static void showLogByTryCatch(Exception e, String actionName) {//异常日志
        e.printStackTrace();
        // A null or empty actionName logs only the exception text, without the method-name prefix.
        if (TextUtils.isEmpty(actionName)) {
            MyLogUtils.e("报错日志：" + e.toString());
        } else {
            MyLogUtils.e("报错日志-方法名：" + actionName + "，异常信息：" + e.toString());
        }
	}

	public static void setYJRHttpResponseFailedBottomTips(ReturnValue errorValue) {//服务器返回的错误数据---底部提示
		if (errorValue != null) {
			// Reads error_msg, not Message, so it suits replies already parsed in that other
			// format.
			ToastUtil.showToastBottom(AppContext.getContext(), errorValue.error_msg, 0);
		} else {
			ToastUtil.showToastBottom(AppContext.getContext(), AppContext.getContext().getString(R.string.server_error), 0);
		}
	}

}
