/*
 * Turns the custom payload of an IM message into an enquiry document card. All fields are reset
 * first. The payload is then parsed into a throwaway instance of this class and its fields are
 * copied over. After that, some keys are read a second time from a plain Gson map. Both the stored
 * extra text and the display string are the same fixed enquiry label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.HashMap;

public class SendEnquiryMessageBean extends TUIMessageBean {
    public String docno;        //单据编号 （B2B的单据编号）--查看单据详情用
    public String dates;        //单据日期
    public String prods;        //明细字段，以换行符作分隔
    public String statusName;   //单据状态名称
    public String businessID;   //行为类型标识
    public String title;        //消息首标题
    public String description;  //消息子描述
    public String ecomUrl;      //无单据编号，未开通商城时显示的网页连接地址--未登录时调用的小程序内h5
    /**
     * Declared as Object so Gson keeps whatever JSON type arrives; in the map pass below a JSON
     * number comes back as a Double and a string as a String.
     */
    public Object orderid;      //商家订单的业务表主键--商城订单主键
    public String xpartsid;     //零件id
    public int iswx;            //是否判断了登录
    public int issendminiprog;  //是否发送小程序路径 1：发送 非1：不发送
    public boolean isExternalUser;//判断当前的顾客是否外部联系人

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        docno = "";
        dates = "";
        prods = "";
        orderid = "";
        xpartsid = "";
        statusName = "";
        businessID = "";
        title = "";
        description = "";
        ecomUrl = "";
        iswx=0;
        issendminiprog=0;
        isExternalUser=false;
        // Decodes the payload bytes with the platform default charset.
        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        Log.e("qpy：询价单消息体===",jsonData);
        try {
            SendEnquiryMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendEnquiryMessageBean.class);
            if (soba != null){
                docno = soba.docno;
                dates = soba.dates;
                prods = soba.prods;
                statusName = soba.statusName;
                businessID = soba.businessID;
                title = soba.title;
                description = soba.description;
                ecomUrl = soba.ecomUrl;
                // Only these three fields are put back to empty when the JSON omits them; the
                // other copied strings may be null at this point.
                if(ecomUrl==null){
                    ecomUrl = "";
                }
                orderid= soba.orderid;
                if(orderid==null){
                    orderid = "";
                }
                xpartsid = soba.xpartsid;
                if(xpartsid==null){
                    xpartsid = "";
                }
                iswx=soba.iswx;
                issendminiprog=soba.issendminiprog;
                //判断是否：外部联系人
                if(!TextUtils.isEmpty(v2TIMMessage.getGroupID())){
                    isExternalUser=TUIChatUtils.getIsExternalUser(v2TIMMessage.getGroupID());
                }else{
                    isExternalUser=TUIChatUtils.getIsExternalUser(v2TIMMessage.getUserID());
                }

                Gson gson = new Gson();
                // Second parse into a raw map: its values replace the ones copied above, and a key
                // missing from the JSON sets that field to null. A non-string value under one of
                // the cast keys throws ClassCastException, which the catch absorbs, so fields
                // assigned before it keep their values.
                HashMap hashMap = gson.fromJson(jsonData, HashMap.class);
                if (hashMap != null){
                    docno = (String) hashMap.get("docno");
                    dates = (String) hashMap.get("dates");
                    prods = (String) hashMap.get("prods");
                    orderid = hashMap.get("orderid");
                    xpartsid = (String) hashMap.get("xpartsid");
                    statusName = (String) hashMap.get("statusName");
                    businessID = (String) hashMap.get("businessID");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setExtra("单据：询价单");
    }
    @Override
    public String onGetDisplayString() {
        return "单据：询价单";
    }
}
