/*
 * Models a group-robot bill notice parsed from a custom IM message: customer, stateName, docno,
 * counts, amount, bill and chain, plus prodNames read from a nested strExt object. Gson reads the
 * JSON into a raw HashMap. Most values are cast to String, while billId and chainId are unboxed
 * from the Double Gson produces. An exception stops copying and is swallowed, so fields later in
 * the order keep their reset values. The summary is title alone, with no prefix.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class GroupRobotSQMessageBean extends TUIMessageBean {

    public String title;//标题
    public String businessId;
    public String customerName;
    public String stateName;
    public String docno;
    public String detailCount;
    public String totalQty;
    public String tlamt;
    public String dates;
    public String billType;
    public double billId;
    public String chainName;
    public double chainId;

    public Map<String,String> strExt;
    public String prodNames;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return title;
        }
        return TUIChatService.getAppContext().getString(R.string.no_support_msg);

    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        customerName = "";
        stateName = "";
        docno = "";
        detailCount = "";
        totalQty = "";
        tlamt = "";
        dates = "";
        businessId = "";
        title = "";
        billType = "";
        billId = 0;
        chainName = "";
        chainId = 0;
        prodNames = "";

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                customerName = (String) rulesMap.get("customerName");
                stateName = (String) rulesMap.get("stateName");
                docno = (String) rulesMap.get("docno");
                // detailCount, totalQty and tlamt are cast to String, so the payload must send
                // them as quoted strings. An unquoted number arrives as a Double, fails the cast
                // and ends copying at that field.
                detailCount = (String) rulesMap.get("detailCount");
                totalQty = (String) rulesMap.get("totalQty");
                tlamt = (String) rulesMap.get("tlamt");
                dates = (String) rulesMap.get("dates");
                businessId = (String) rulesMap.get("businessId");
                title = (String) rulesMap.get("title");
                billType = (String) rulesMap.get("billType");
                // Unlike chainId below, billId has no null check. A payload without billId throws
                // here and leaves chainName, chainId and prodNames at their reset values, with
                // strExt not reassigned.
                billId = (double) rulesMap.get("billId");
                chainName = (String) rulesMap.get("chainName");
                if (rulesMap.get("chainId") != null) {
                    chainId = (double) rulesMap.get("chainId");
                }
                // strExt is not in the reset list, so it changes only when parsing reaches this
                // line. Gson turns the nested object into a map whose values are stored unchecked.
                // A non-string prodNames value therefore throws ClassCastException when it is
                // assigned to the String field, and the catch swallows it.
                Map map1 = (Map)rulesMap.get("strExt");
                strExt = map1;
                if (strExt != null)
                {
                    prodNames = strExt.get("prodNames");
                }
            }
        } catch (Exception e) {

        }
        if (!"".equals(title)) {
            setExtra(title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
