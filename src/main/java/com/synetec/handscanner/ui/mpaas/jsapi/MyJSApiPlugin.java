/*
 * An H5 container plugin that registers only the webToNativeForPay action in onPrepare.
 * handleEvent answers that action at once with a success object echoing pay_h5_url and the host
 * package name, then logs and toasts the URL.
 */
package com.synetec.handscanner.ui.mpaas.jsapi;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;

import java.util.Objects;

public class MyJSApiPlugin extends H5SimplePlugin {
    public static final String WEB_TO_NATIVE = "webToNativeForPay";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Only actions added to this filter are routed to handleEvent.
        filter.addAction(WEB_TO_NATIVE);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();

        Log.d("qpyapp", "客户端接收到action：" + action);
        if (WEB_TO_NATIVE.equalsIgnoreCase(action)) {
            JSONObject param = event.getParam();
            String payH5Url = param.getString("pay_h5_url");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success", true);
            Activity activity = context.getActivity();
            // Throws NullPointerException when the context has no activity, before any bridge
            // result is sent.
            Objects.requireNonNull(activity);
            jsonObject.put("message", "客户端接收到参数：" + payH5Url + "\n返回 Demo 当前包名：" + activity.getPackageName());
            context.sendBridgeResult(jsonObject);

            Log.d("qpyapp", "客户端接收到参数：" + payH5Url);
            MyToastUtils.toastBottomView(AppContext.getContext(), "客户端接收到参数：" + payH5Url);
            return true;
        }

        // Returning false reports the event as not handled by this plugin.
        return false;
    }
}
