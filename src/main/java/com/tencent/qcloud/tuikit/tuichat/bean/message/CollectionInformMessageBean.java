/*
 * Turns a custom IM message's JSON payload into fields for a collection-notice card and a one-line
 * summary. onProcessMessage resets the fields, parses the payload into a scratch instance of this
 * class, copies its values, looks up whether the sender is external, and stores the summary with
 * setExtra. onGetDisplayString rebuilds the same summary from the current title and description.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.List;
import java.util.Map;

public class CollectionInformMessageBean extends TUIMessageBean {
    public String title;
    public String description;
    /**
     * Typed Object so the JSON value can be a number or a string; after a failed parse it holds
     * the empty string.
     */
    public Object demandid;
    public List<Map<String, String>> strExt;
    public Object custonmerid, chainId;
    public String chainName, ecomUrl, xpartsid,ecomurl;
    public boolean isExternalUser;//是否外部用户

    public CollectionInformMessageBean() {

    }

    @Override
    public String onGetDisplayString() {
        // Joins with a full-width colon, so title "Order" and description "Due" give "Order：Due".
        // When both are empty, the no_support_msg resource text is used. onProcessMessage repeats
        // this choice, so change both together.
        if (!"".equals(title) && !"".equals(description)) {
            return title + "：" + description;
        } else if (!"".equals(title)) {
            return title;
        } else if (!"".equals(description)) {
            return description;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    /**
     * 获取消息内容
     *
     * @param v2TIMMessage
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        description = "";
        demandid = "";
        strExt = null;
        isExternalUser = false;
        custonmerid = "";
        xpartsid = "";
        chainId="";
        chainName = "";
        ecomUrl = "";
        String str = new String(v2TIMMessage.getCustomElem().getData());

        try {
            CollectionInformMessageBean bean = MyGsonUtils.parseJSON(str, CollectionInformMessageBean.class);
            if (bean != null) {
                title = bean.title;
                description = bean.description;
                demandid = bean.demandid;
                strExt = bean.strExt;
                custonmerid = bean.custonmerid;
                xpartsid = bean.xpartsid;
                chainId = bean.chainId;
                chainName = bean.chainName;
                // Falls back to the all-lowercase ecomurl key when StringCommUtil.isEmpty reports
                // ecomUrl empty.
                ecomUrl = StringCommUtil.isEmpty(bean.ecomUrl) ? bean.ecomurl : bean.ecomUrl;
            }
            // Inside the try, so if parsing throws, this lookup is skipped and isExternalUser
            // stays false.
            isExternalUser = TUIChatUtils.getIsExternalUser(v2TIMMessage.getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!"".equals(title) && !"".equals(description)) {
            setExtra(title + "：" + description);
        } else if (!"".equals(title)) {
            setExtra(title);
        } else if (!"".equals(description)) {
            setExtra(description);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
