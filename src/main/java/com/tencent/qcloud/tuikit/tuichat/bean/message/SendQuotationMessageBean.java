/*
 * Decodes a quotation document card from an IM custom message. Each field is reset to empty, the
 * payload JSON is parsed into a temporary instance, and its fields are copied over. Both the extra
 * text and the display string are a fixed quotation label, whatever the content.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

public class SendQuotationMessageBean extends TUIMessageBean {

    public String docno;//单据编号

    public String dates;//单据日期

    public String content;//金额

    public String orderid;//订单id

    public String iswx;//判断无微信登录

    public String xpartsid;//零件ID

    public String businessID;//报价单标识

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        docno = "";
        dates = "";
        content = "";
        orderid = "";
        xpartsid = "";
        businessID = "";
        iswx="";
        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        // Writes the full payload to the error log on every call.
        Log.e("qpy：报价单消息体===",jsonData);
        try {
            SendQuotationMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendQuotationMessageBean.class);
            if (soba != null){
                docno = soba.docno;
                dates = soba.dates;
                content = soba.content;
                orderid = soba.orderid;
                xpartsid = soba.xpartsid;
                businessID = soba.businessID;
                // Fields absent from the JSON are null after this copy; the empty defaults above
                // only remain when parsing fails.
                iswx=soba.iswx;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setExtra("单据：报价单");
    }

    @Override
    public String onGetDisplayString() {
        return "单据：报价单";
    }
}
