/*
 * Turns a custom message holding a quote document into a chat item. onProcessMessage resets eight
 * string fields, parses the payload into a separate instance of this same class and copies those
 * fields across. It then stores a "[报价单]" summary built from docno with setExtra.
 * onGetDisplayString rebuilds the same text, and an empty docno selects the unsupported-message
 * string in both places.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class IMSalQuoteDetailMessageBean extends TUIMessageBean {
    public IMSalQuoteDetailMessageBean() {
    }

    public String docno;
    public String orderid;
    public String xpartsid;
    public String orderType;
    public String content;
    public String businessID;//人或者群
    public String vincode;//vin
    public String erpUrl;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(docno)) {
            return "[报价单]" + docno;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Reset to empty first so a reused bean never keeps an earlier message's values.
        docno = "";
        orderid = "";
        xpartsid = "";
        orderType = "";
        content = "";
        businessID = "";
        vincode = "";
        erpUrl = "";

        byte[] data = v2TIMMessage.getCustomElem().getData();
        String customStr = new String(data);


        try {
            // Parsing into a second instance of this class and copying field by field leaves this
            // bean's inherited state untouched.
            IMSalQuoteDetailMessageBean imSalQuoteDetailMessageBean = MyGsonUtils.parseJSON(customStr, IMSalQuoteDetailMessageBean.class);
            // A null result leaves every field empty, so the fallback text is used.
            if (imSalQuoteDetailMessageBean != null) {
                docno = imSalQuoteDetailMessageBean.docno;
                orderid = imSalQuoteDetailMessageBean.orderid;
                xpartsid = imSalQuoteDetailMessageBean.xpartsid;
                orderType = imSalQuoteDetailMessageBean.orderType;
                content = imSalQuoteDetailMessageBean.content;
                businessID = imSalQuoteDetailMessageBean.businessID;
                vincode = imSalQuoteDetailMessageBean.vincode;
                erpUrl = imSalQuoteDetailMessageBean.erpUrl;
            }
        } catch (Exception e) {
            // Here failures are printed and logged under the class name, not dropped silently.
            e.printStackTrace();
            TUIChatLog.e("IMSalQuoteDetailMessageBean", e.toString());
        }

        // An empty docno, whether from a failed parse or a missing key, gives the fallback text.
        if (!"".equals(docno)) {
            setExtra("[报价单]" + docno);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

}
