/*
 * Decodes a new-quotation notice from an IM custom message. Fields are reset to empty, the payload
 * JSON is parsed into a temporary instance and copied over, and both the extra text and the
 * display string are a fixed prompt to confirm the new quotation.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

public class SendYXVINQuoteorMessageBean extends TUIMessageBean {
    public String businessID;
    public String vincode;                          //车架号
    public String carname;                          //车辆名称
    public String carnuuid;                         //车辆JYU主键
    public String vehiclejyuuid;                    //车辆主键
    public String mid;                              //车辆行情id

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        businessID = "";
        vincode="";
        carname="";
        carnuuid="";
        vehiclejyuuid="";
        mid="";

        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        // No try block surrounds this call, so any exception it throws leaves onProcessMessage
        // before setExtra runs.
        SendYXVINQuoteorMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendYXVINQuoteorMessageBean.class);

        if (soba != null){
            businessID = soba.businessID;
            vincode = soba.vincode;
            carname = soba.carname;
            carnuuid = soba.carnuuid;
            vehiclejyuuid = soba.vehiclejyuuid;
            mid = soba.mid;
        }

        setExtra("您有一张新的报价单，请及时确认");
    }

    @Override
    public String onGetDisplayString() {
        return "您有一张新的报价单，请及时确认";
    }
}
