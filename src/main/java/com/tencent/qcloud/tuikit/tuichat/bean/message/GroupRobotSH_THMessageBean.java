/*
 * Models a bill-related notice from a group robot with bill, customer, chain and amount details,
 * parsed from a custom IM message. onProcessMessage resets all fourteen fields, reads the JSON
 * into a raw HashMap with Gson and copies the values in order. It casts text to String and unboxes
 * numbers from the Double Gson produces. Each numeric field is read only when its key is present,
 * so absent numbers stay 0. Any exception is swallowed, leaving the remaining fields at their
 * defaults. The summary is a fixed label plus title, or the no_support_msg text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;

public class GroupRobotSH_THMessageBean extends TUIMessageBean {
    public String title;//标题
    public double billId;
    public String docno;
    public String billType;
    public String dates;
    public String chainName;
    public String accountName;
    public String customerName;
    public double customerId;
    public double amt;
    public String remarks;
    public String function;
    public String billTypeName;
    public double chainId;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return "小鹅易结："+title;
        }
        return TUIChatService.getAppContext().getString(R.string.no_support_msg);
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        billId = 0;
        docno = "";
        billType = "";
        dates = "";
        chainName = "";
        accountName = "";
        customerName = "";
        customerId = 0;
        amt = 0;
        remarks = "";
        function = "";
        billTypeName = "";
        chainId = 0;
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                title = (String) rulesMap.get("title");
                if (rulesMap.get("billId") != null) {
                    // Example: "billId": 1024 becomes the Double 1024.0 in the map and is unboxed
                    // here. A quoted "1024" is a String instead, so the cast throws; title is
                    // already set, and billId and every later field keep their reset values.
                    billId = (double) rulesMap.get("billId");
                }
                docno = (String)rulesMap.get("docno");
                billType = (String) rulesMap.get("billType");
                dates = (String) rulesMap.get("dates");
                chainName = (String) rulesMap.get("chainName");
                accountName = (String) rulesMap.get("accountName");
                customerName = (String) rulesMap.get("customerName");
                if (rulesMap.get("customerId") != null) {
                    customerId = (double) rulesMap.get("customerId");
                }
                if (rulesMap.get("amt") != null) {
                    amt = (double) rulesMap.get("amt");
                }
                remarks = (String) rulesMap.get("remarks");
                function = (String) rulesMap.get("function");
                billTypeName = (String) rulesMap.get("billTypeName");
                if (rulesMap.get("chainId") != null) {
                    chainId = (double) rulesMap.get("chainId");
                }
            }
        } catch (Exception e) {

        }
        // The comparison is with "" only, which is the value title keeps when the JSON cannot be
        // parsed or holds no object.
        if (!"".equals(title)) {
            setExtra("小鹅易结："+title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
