/*
 * Models a report-robot notice parsed from a custom IM message: title, dates, the figures tlpz,
 * billCounts and tlamt, and chain details. Gson turns the JSON into a raw HashMap, and each value
 * is cast into its field in order. An exception stops the copying and is swallowed, so fields
 * after the failing one keep their reset values. The summary is the report-robot label plus title,
 * or the no_support_msg text if title is empty.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;

public class GroupRobotPPMessageBean extends TUIMessageBean {
    public String title;//标题
    public String dates;
    public String businessID;
    public double tlpz;//品种数
    public double billCounts;//单据数
    public double tlamt;//总金额
    public String chainName;
    public double chainId;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return "报表机器人："+title;
        }
        return TUIChatService.getAppContext().getString(R.string.no_support_msg);
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        dates = "";
        tlpz = 0;
        billCounts = 0;
        tlamt = 0;
        businessID = "";
        chainName = "";
        chainId = 0;

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                title = (String) rulesMap.get("title");
                dates = (String) rulesMap.get("dates");
                // These three numeric casts unbox the Double that Gson produces, so 3 arrives as
                // 3.0, and they have no null check. If tlpz is absent, unboxing throws. Title and
                // dates are then already set, while businessID, chainName and chainId stay at
                // their reset values.
                tlpz = (double)rulesMap.get("tlpz");
                billCounts = (double)rulesMap.get("billCounts");
                tlamt = (double)rulesMap.get("tlamt");
                businessID = (String) rulesMap.get("businessID");
                chainName = (String) rulesMap.get("chainName");
                if (rulesMap.get("chainId") != null) {
                    chainId = (double) rulesMap.get("chainId");
                }
            }
        } catch (Exception e) {

        }
        if (!"".equals(title)) {
            setExtra("报表机器人："+title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
