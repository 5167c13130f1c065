/*
 * Reads an approval-template message's custom JSON into fields and picks its summary text.
 * onProcessMessage clears the fields, parses the payload into a raw HashMap, copies the values by
 * key, and stores the summary with setExtra. onGetDisplayString repeats the same choice from the
 * current fields.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;

/**
 *
 * 模板审批
 *
 */
public class CommentMessageBean extends TUIMessageBean {
    public String title, pag, commentName, content, creatername, templateId, templateName, formId, chainName;
    /**
     * Kept as Object because a raw Gson map holds JSON numbers as Double, so a String cast on it
     * would fail.
     */
    public Object chainId;


    public CommentMessageBean() {

    }

    @Override
    public String onGetDisplayString() {
        if (!"".equals(creatername) ) {
            if ("1".equals(pag)){
                return title;
            }else {
                return "".equals(title)||title == null ? creatername + "提交的" + templateName + "审批" : title;
            }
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
        pag = "";
        title = "";
        commentName = "";
        content = "";
        creatername = "";
        templateId = "";
        templateName = "";
        formId = "";
        chainId = "";
        chainName = "";
        String str = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // In the raw map a missing key reads as null. A non-string value under a cast key
            // throws ClassCastException into the empty catch; that field and all later ones then
            // keep their cleared values, while earlier ones keep what was parsed.
            HashMap map = new Gson().fromJson(str, HashMap.class);
            if (map != null) {
                title = (String) map.get("title");
                pag = (String) map.get("pag");
                commentName = (String) map.get("commentName");
                content = (String) map.get("content");
                creatername = (String) map.get("creatername");
                templateId = (String) map.get("templateId");
                templateName = (String) map.get("templateName");
                // The JSON key here is the lowercase formid.
                formId = (String) map.get("formid");
                chainId = map.get("chainId");
                chainName = (String) map.get("chainName");
            }
        } catch (Exception e) {

        }

        if (!"".equals(creatername)) {
            if ("1".equals(pag)){
                setExtra(title);
            }else {
                // When pag is "1", the title is used as it is. Otherwise an empty or null title
                // yields a generated line: creatername "A" with templateName "Leave" gives
                // "A提交的Leave审批".
                setExtra("".equals(title)||title == null ? creatername + "提交的" + templateName + "审批" : title);
            }
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
}
