/*
 * Carries a mini-program card message: company details, ids, a page path and a cover image.
 * onProcessMessage resets the fields to defaults, parses the payload into a scratch instance of
 * this class, and copies each value over. It then stores the custom_msg resource text as the
 * summary, which stays the same whatever the payload contains.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 自定义消息，MPaaS 小程序消息体
 */
public class CustomMPaaSMiniProgMsgBean extends TUIMessageBean {
    public CustomMPaaSMiniProgMsgBean() {
    }

    public String businessID;
    public String title;
    public String companyId;
    public String companyName;
    public String companyLogoUrl;
    public String rentId;
    public String chainId;
    /**
     * Primitive, so it cannot be null; after a successful parse it takes the payload's value, or 0
     * when that is absent.
     */
    public int marketType;
    public String pagePath;
    public String toAccountId;
    public String fromAccountId;
    public int yearAuthState;
    public String coverImageUrl; // 封面图片

    @Override
    public String onGetDisplayString() {
        return TUIChatService.getAppContext().getString(R.string.custom_msg);
    }

    /**
     * 获取消息内容
     *
     * @param v2TIMMessage
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        businessID = "";
        title = "";
        companyId = "";
        companyName = "";
        companyLogoUrl = "";
        rentId = "";
        chainId = "";
        // The 1 here and the 0 below survive only when parsing throws or yields null; a parsed
        // payload always overwrites both.
        marketType = 1;
        pagePath = "";
        toAccountId = "";
        fromAccountId = "";
        yearAuthState = 0;
        coverImageUrl = "";

        // Decoded with the platform default charset; any parse exception is logged and leaves the
        // defaults in place.
        String str = new String(v2TIMMessage.getCustomElem().getData());
        try {
            CustomMPaaSMiniProgMsgBean bean = MyGsonUtils.parseJSON(str, CustomMPaaSMiniProgMsgBean.class);
            if (bean != null) {
                businessID = bean.businessID;
                title = bean.title;
                companyId = bean.companyId;
                companyName = bean.companyName;
                companyLogoUrl = bean.companyLogoUrl;
                rentId = bean.rentId;
                chainId = bean.chainId;
                marketType = bean.marketType;
                pagePath = bean.pagePath;
                toAccountId = bean.toAccountId;
                fromAccountId = bean.fromAccountId;
                yearAuthState = bean.yearAuthState;
                coverImageUrl = bean.coverImageUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomMPaaSMiniProgMsgBean", e.toString());
        }

        // Outside the try, so the summary is set even when parsing fails.
        setExtra(TUIChatService.getAppContext().getString(R.string.custom_msg));
    }
}
