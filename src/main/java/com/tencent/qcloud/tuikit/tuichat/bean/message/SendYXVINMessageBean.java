/*
 * Decodes a quotation-information card tied to a vehicle identification number from an IM custom
 * message. onProcessMessage resets every field, parses the payload JSON into a temporary instance,
 * and copies its fields over, logging any failure through TUIChatLog. The summary text depends on
 * vincode. When vincode is non-empty the text is a quotation label plus the VIN; otherwise it is
 * the app's unsupported-message string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class SendYXVINMessageBean extends TUIMessageBean{
        public String businessID;                       //报价信息标识
        public String fromaccount;                      //IM帐号
        public String accountname;                      //个人名称
        public String vincode;                          //车架号
        public String carname;                          //车辆名称
        public String carnuuid;                         //车辆JYU主键
        /**
         * Object so the JSON type is kept: a numeric id becomes a Double such as 12.0, and a
         * string stays a String.
         */
        public Object mid;                              //车辆行情id
        public String extrawords;                        //ai找配件消息体字符
        public String extrainfo;                         //ai找配件消息体字符
        public String vehiclejyuuid;                    //车辆主键
        public String rentid;                           //租件ID
        public String xpartsid;                         //询价单零件表主键ID
        public String minighusername;                   //配件原始id
        public String pagetominiprog;                   //公司配置的小程序跳转路径
        public String pagetoecomurl;                    //公司配置的商城跳转路径

        @Override
        public void onProcessMessage(V2TIMMessage v2TIMMessage) {
            // These empty defaults only survive a failed parse; a successful one copies null for
            // any key missing from the JSON.
            businessID = "";
            fromaccount="";
            accountname="";
            vincode="";
            carname="";
            carnuuid="";
            mid="";
            extrainfo="";
            extrawords="";
            vehiclejyuuid="";
            rentid="";
            xpartsid="";
            minighusername="";
            pagetominiprog= "";
            pagetoecomurl="";

            String jsonData = new String(v2TIMMessage.getCustomElem().getData());
            try {
                SendYXVINMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendYXVINMessageBean.class);
                if (soba != null){
                    businessID = soba.businessID;
                    fromaccount = soba.fromaccount;
                    accountname = soba.accountname;
                    vincode = soba.vincode;
                    carname = soba.carname;
                    carnuuid = soba.carnuuid;
                    mid = soba.mid;
                    extrainfo = soba.extrainfo;
                    extrawords = soba.extrawords;
                    vehiclejyuuid = soba.vehiclejyuuid;
                    rentid = soba.rentid;
                    xpartsid = soba.xpartsid;
                    minighusername = soba.minighusername;
                    pagetominiprog = soba.pagetominiprog;
                    pagetoecomurl = soba.pagetoecomurl;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TUIChatLog.e("SendYXVINMessageBean",e.toString());
            }
            // Only a vincode equal to the empty string, such as the reset value, selects the
            // fallback text.
            if(!"".equals(vincode)) {
                setExtra("报价信息，车架号："+vincode);
            }else{
                setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
            }
        }
        @Override
        public String onGetDisplayString() {
            if(!"".equals(vincode)) {
                // Uses a different separator between the label and the VIN than the extra text set
                // in onProcessMessage, so the two strings are not identical for the same VIN.
                return "报价信息：车架号："+vincode;
            }else{
                return TUIChatService.getAppContext().getString(R.string.no_support_msg);
            }
        }
}
