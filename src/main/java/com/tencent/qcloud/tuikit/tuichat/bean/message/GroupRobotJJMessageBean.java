/*
 * Models an order-push notice from a group robot, parsed from a custom IM message's JSON into a
 * raw HashMap with Gson. Text fields are cast to String and chainId is read as a number. Any
 * exception is swallowed silently. The summary puts the order-push label before title and falls
 * back to the no_support_msg text when title stays empty.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;

public class GroupRobotJJMessageBean extends TUIMessageBean {

    public String businessID;
    public String title;//标题
    public String message;//内容
    public String chainName;
    public double chainId;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return "订单推送："+title;
        }
        return TUIChatService.getAppContext().getString(R.string.no_support_msg);

    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        message = "";
        businessID = "";
        chainName = "";
        chainId = 0;

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                title = (String) rulesMap.get("title");
                message = (String) rulesMap.get("message");
                businessID = (String) rulesMap.get("businessID");
                chainName = (String) rulesMap.get("chainName");
                // Gson's map parsing yields JSON numbers as Double, so the cast unboxes it; a
                // chainId of 12 arrives as 12.0. When the key is absent, chainId keeps its reset
                // value of 0.
                if (rulesMap.get("chainId") != null) {
                    chainId = (double) rulesMap.get("chainId");
                }
            }
        } catch (Exception e) {

        }
        if (!"".equals(title)) {
            setExtra("订单推送："+title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
