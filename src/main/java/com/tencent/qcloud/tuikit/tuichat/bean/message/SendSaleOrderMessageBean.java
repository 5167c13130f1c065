/*
 * Decodes a business-document card, such as an order or a return, from an IM custom message.
 * onProcessMessage resets every field, parses the payload JSON into a temporary instance, copies
 * its fields over, and puts several that may be missing back to empty. It then chooses the stored
 * extra text from title, businessID and issendminiprog. onGetDisplayString builds its text from
 * title alone, so the two can differ for the same message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

public class SendSaleOrderMessageBean extends TUIMessageBean {
    public String businessID;           //行为标识，目前区分开单、退单
    public String qty;                  //数量
    public String dates;                  //单据日期
    /**
     * Object rather than a number type, so the amount keeps whatever JSON type the sender used: a
     * Double for a number, a String for text.
     */
    public Object tlamt;                  //单据金额
    public String docno;                //单据单号
    public String period;               //单据编号获取不到，需要拼接此字段时的参数,目前返回空
    public String title;                //消息首标题
    public String description;          //消息子描述--报告信息内容
    public String desc;                 //消息子描述
    public String orderType;            //订单类型
    public String orderUrl;             //跳转小程序地址内容------------------根据具体情况传字段值
    /**
     * JSON numbers for ids land in doubles; an id of 57 is stored as 57.0, and a missing key
     * leaves 0.0.
     */
    public double customerid;           //顾客id
    public String customerName;         //顾客名称
    public Object xpartsid;             //零件表主键
    public double orderid;              //订单商城主键
    public double source;               //单据来源（1：商家 2：商城）
    public int iswx;                    //是否判断了登录
    public int issendminiprog;          //是否发送小程序路径 1：发送 非1：不发送
    public String ecomUrl;              //业务商城地址-------------------根据具体情况传字段值
    public String appAsideUrl;          //协助版地址--------------------根据具体情况传字段值
    public String outwhnames;           //出库仓库名称
    public String inwhnames;            //入库仓库名称
    public boolean isExternalUser;      //判断当前的顾客是否外部联系人
    public String username;             //进销用户名称
    public String companyname;          //进销公司名称

    //---以上是较基础字段，以下是扩展字段
    public String actionType;           //扩展字段名 - 行为类型(采购开单、采购退单，销售开单、销售退单)
    public String docid;                //扩展字段名 - 单据业务主键
    public String doctype;              //扩展字段名 - 单据类型(采购订货，采购入库，采购退货，销售订货，销售出库，销售退货)
    public String docamt;               //扩展字段名 - 单据金额
    public String custname;             //扩展字段名 - 联系人名称
    public String docdates;             //扩展字段名 - 单据时间

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Every field, including the extension fields, is reset first, so a failed parse shows
        // empty values instead of those of an earlier message.
        businessID = "";
        qty = "";
        dates = "";
        tlamt = "";
        docno = "";
        period = "";
        title = "";
        orderType = "";
        orderUrl = "";
        customerid = 0.0d;
        customerName = "";
        xpartsid = "";
        orderid = 0.0d;
        source = 0.0d;
        outwhnames = "";
        inwhnames = "";
        iswx=0;
        issendminiprog=0;
        description = "";
        ecomUrl = "";
        appAsideUrl = "";
        isExternalUser = false;
        desc="";
        username="";
        companyname="";

        actionType="";
        docid="";
        doctype="";
        docamt="";
        custname="";
        docdates="";

        String jsonData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            SendSaleOrderMessageBean soba = MyGsonUtils.parseJSON(jsonData, SendSaleOrderMessageBean.class);
            if (soba != null){
                businessID = soba.businessID;
                qty = soba.qty;
                // Fields given this null check stay non-null after the copy; the others, such as
                // title and the extension fields, can be null when their key is absent.
                if(qty==null){
                    qty="";
                }
                dates = soba.dates;
                tlamt = soba.tlamt;
                docno = soba.docno;
                period = soba.period;
                title = soba.title;
                description = soba.description;
                desc = soba.desc;
                orderType = soba.orderType;
                if(orderType==null){
                    orderType="";
                }
                orderUrl = soba.orderUrl;
                customerid = soba.customerid;
                customerName = soba.customerName;
                if(customerName == null){
                    customerName = "";
                }

                xpartsid = soba.xpartsid;
                if(xpartsid == null){
                    xpartsid = "";
                }

                orderid = soba.orderid;
                source = soba.source;
                iswx=soba.iswx;
                issendminiprog=soba.issendminiprog;
                ecomUrl = soba.ecomUrl;
                if(ecomUrl == null){
                    ecomUrl = "";
                }
                appAsideUrl = soba.appAsideUrl;
                if(appAsideUrl==null){
                    appAsideUrl="";
                }
                outwhnames = soba.outwhnames;
                if(outwhnames==null){
                    outwhnames="";
                }
                inwhnames = soba.inwhnames;
                if(inwhnames==null){
                    inwhnames="";
                }

                username = soba.username;
                companyname = soba.companyname;

                actionType = soba.actionType;
                docid = soba.docid;
                doctype = soba.doctype;
                docamt = soba.docamt;
                custname = soba.custname;
                docdates = soba.docdates;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged and swallowed; fields copied before it keep their new
            // values, and the rest keep the reset defaults.
            Log.e("qpyapp","报错日志-方法名：SendSaleOrderMessageBean onProcessMessage()，异常信息："+e.toString());
        }
        // An empty title selects the unsupported-message string. Otherwise the title is used
        // without a prefix when businessID equals addminiaccount ignoring case, or when
        // issendminiprog is 1. For example, businessID ADDMINIACCOUNT with title T stores T, while
        // any other businessID with issendminiprog 0 stores the document prefix plus T.
        if(!"".equals(title)) {
                if ((businessID!=null && businessID.equalsIgnoreCase("addminiaccount")) || issendminiprog == 1) {
                    setExtra(title);
                } else {
                    setExtra("单据：" + title);
                }
        }else{
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
    @Override
    public String onGetDisplayString() {
        // Always prefixes the title, unlike the extra text set in onProcessMessage for the
        // addminiaccount and issendminiprog cases.
        if(!"".equals(title)) {
            return "单据：" + title;
        }else{
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }
}
