/*
 * Reads a bill card's custom JSON into public fields and picks the summary text. onProcessMessage
 * resets the fields, parses the payload into a scratch instance of this class, and copies its
 * fields across. It then stores the title with setExtra, or the no_support_msg resource text when
 * the title is null or empty. onGetDisplayString applies the same test.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.List;

/**
 * 自定义单据消息卡片
 */

public class CustomCommBillMsgBean extends TUIMessageBean {

    /**
     * Log tag used when parsing fails.
     */
    private static final String TAG = "CustomCommBillMsgBean";

    //消息内容
    public String businessID;       //消息标识分类
    public String title;            //标题
    public String titleimage;       //标题图片
    public String description;      //描述
    public String billtype;         //单据类型
    public String isshow;           //跳转方式
    public String miniprogappid;    //小程序appid
    public String miniprogpath;     //小程序path
    public String mobileurl;        //移动端跳转链接
    public String remark;           //备注
    /**
     * Rows of header and body pairs; null after the reset and when the parsed payload has no
     * listbody.
     */
    public List<BodyListItemBean> listbody;  //表体信息列表

    public String xpartsid;

    public CustomCommBillMsgBean() {
    }

    @Override
    public String onGetDisplayString() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        businessID = "";
        title = "";
        titleimage = "";
        description = "";
        billtype = "";
        // The "0" default survives only when parsing throws or returns null; a successful parse
        // copies the payload's isshow over it whatever it holds.
        isshow = "0";
        miniprogappid = "";
        miniprogpath = "";
        mobileurl = "";
        remark = "";
        listbody = null;
        xpartsid="";

        String str = new String(v2TIMMessage.getCustomElem().getData());

        try {
            CustomCommBillMsgBean bean = MyGsonUtils.parseJSON(str, CustomCommBillMsgBean.class);
            if (bean != null) {
                businessID = bean.businessID;
                title = bean.title;
                titleimage = bean.titleimage;
                description = bean.description;
                billtype = bean.billtype;
                isshow = bean.isshow;
                miniprogappid = bean.miniprogappid;
                miniprogpath = bean.miniprogpath;
                mobileurl = bean.mobileurl;
                remark = bean.remark;
                listbody = bean.listbody;
                xpartsid = bean.xpartsid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e(TAG, e.toString());
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing title and an empty one both
        // fall back to no_support_msg.
        if (!TextUtils.isEmpty(title)) {
            setExtra(title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
