/*
 * Decodes a spare-part card from an IM custom message. Every field is reset, the payload JSON is
 * parsed into a temporary instance, and its fields are copied over. The part name then decides the
 * summary text. With a name it is a part label followed by the name; otherwise it is the app's
 * unsupported-message string. onProcessMessage and onGetDisplayString apply the same rule, so they
 * agree as long as prodname is not changed in between.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class SendProdMessageBean extends TUIMessageBean{
    /**
     * A JSON number lands here as a double, so an id of 1024 is held as 1024.0; a missing key
     * leaves 0.0.
     */
    public double prodid;//零件id
    public String  prodcode;//零件编码
    public String  prodname;//零件名称
    public String  chainname;//商家名称
    public double price;//零件价格
    public String  defaultimage;//零件图片地址
    public String  addressname;//所在地址
    public String  billtype;//单据类型
    /**
     * Object so Gson keeps the JSON type as given: a number becomes a Double and a string stays a
     * String.
     */
    public Object  billid;//单据ID
    public String  billcode;//单据号
    public String  brandname;//出品
    public String  drawingno;//图号
    public String  fitcarname;//适用车型
    public String  featurecodes;//特性
    public String  spec;//规格
    public String  qty;//数量
    public String ecomUrl;//跳转小程序地址
    public String  xpartsid;//零件表主键
    public String  dates;//日期
    public String  tlamt;//金额
    public String businessID;//行为标识
    public String title;//消息标题
    public String description;//备注
    public int iswx;//是否判断了登录
    public int issendminiprog;//是否发送小程序路径 1：发送 非1：不发送

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        prodid = 0.0d;
        prodcode = "";
        prodname = "";
        chainname = "";
        price = 0.0d;
        defaultimage = "";
        addressname = "";
        billtype = "";
        billid = "";
        billcode = "";
        brandname = "";
        drawingno = "";
        fitcarname = "";
        featurecodes = "";
        spec = "";
        qty = "";
        ecomUrl = "";
        xpartsid = "";
        dates = "";
        tlamt = "";
        businessID = "";
        title = "";
        description = "";
        iswx=0;
        issendminiprog=0;

        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // Any exception from parsing or copying is only printed; fields not yet copied keep
            // their reset values.
            SendProdMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendProdMessageBean.class);
            if (soba != null){
                prodid = soba.prodid;
                prodcode = soba.prodcode;
                prodname = soba.prodname;
                chainname = soba.chainname;
                price = soba.price;
                defaultimage = soba.defaultimage;
                addressname = soba.addressname;
                billtype = soba.billtype;
                billid = soba.billid;
                billcode = soba.billcode;
                brandname = soba.brandname;
                drawingno = soba.drawingno;
                fitcarname = soba.fitcarname;
                featurecodes = soba.featurecodes;
                spec = soba.spec;
                qty = soba.qty;
                ecomUrl = soba.ecomUrl;
                xpartsid = soba.xpartsid;
                // Only xpartsid is put back to empty when absent; the other copied strings may be
                // null.
                if(xpartsid==null){
                    xpartsid = "";
                }
                dates = soba.dates;
                tlamt = soba.tlamt;
                businessID = soba.businessID;
                title = soba.title;
                description = soba.description;
                iswx=soba.iswx;
                issendminiprog=soba.issendminiprog;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Compares with the empty string, so a prodname left at its reset value selects the
        // unsupported-message text.
        if(!"".equals(prodname)) {
            setExtra("配件：" + prodname);
        }else{
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
    @Override
    public String onGetDisplayString() {
        if(!"".equals(prodname)) {
            return "配件：" + prodname;
        }else{
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }
}
