/*
 * Turns a custom IM message with a JSON payload into a mini-program card model and gives its
 * one-line summary. onProcessMessage resets each field to an empty string, decodes the custom
 * element's bytes, parses them into CTMiniProgMsgBean through MyGsonUtils and copies the fields
 * across. An exception is logged and leaves the empty values. The stored extra and
 * onGetDisplayString both prefer title, but they handle robottiptitle differently.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;
import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomMiniProgMsgBean extends TUIMessageBean {
    public String businessID;
    public String title;//标题
    public String description;//描述
    public String thumbUrl;//封面图
    public String robottiptitle;//小程序机器人提示标题
    public String miniproglogo;//机器人小程序logo
    public String pagetominiprog;//跳转小程序页面
    public String minighusername;//小程序原始ID
    public String xpartsid;//配件ID
    public String quoteTypeInfo;//报价类型

    @Override
    public String onGetDisplayString() {
        // Example: title "" and robottiptitle "" give the no_support_msg resource text. Title ""
        // with robottiptitle "Tip" returns "Tip" below. TextUtils.isEmpty also counts null as
        // empty, so a null copied from the parsed object is covered.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(robottiptitle)) {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return robottiptitle;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The reset makes every field an empty string when parsing throws or yields null.
        businessID = "";
        title = "";
        description = "";
        thumbUrl = "";
        robottiptitle = "";
        miniproglogo = "";
        pagetominiprog = "";
        minighusername = "";
        quoteTypeInfo = "";
        xpartsid = "";

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Log.e("qpy：小程序样式MiniProgMsg：：：", data);
            CTMiniProgMsgBean info =  MyGsonUtils.parseJSON(data, CTMiniProgMsgBean.class);
            if (info != null) {
                businessID = info.businessID;
                title = info.title;
                description = info.description;
                thumbUrl = info.thumbUrl;
                robottiptitle = info.robottiptitle;
                miniproglogo = info.miniproglogo;
                pagetominiprog = info.pagetominiprog;
                minighusername = info.minighusername;
                quoteTypeInfo = info.quoteTypeInfo;
                xpartsid = info.xpartsid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomMiniProgMsgBean", e.toString());
        }
        // The extra does not fall back to robottiptitle. A payload with only robottiptitle stores
        // the no_support_msg text here.
        if (!TextUtils.isEmpty(title)) {
            setExtra(title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

}
