/*
 * Turns a custom message into a chat item whose text is the payload's msg value, shown without a
 * prefix. onProcessMessage parses the JSON and stores that text with setExtra. onGetDisplayString
 * returns the same text from title, falling back to the unsupported-message string when title is
 * empty.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class IntelligentanalysisMessageBean extends TUIMessageBean {

    public String title;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return title;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

        title="";
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String customStr = new String(data);
        try {
            Gson gson = new Gson();
            Map<String, Object> paramsMap = gson.fromJson(customStr, HashMap.class);
            if (paramsMap != null) {
                // The text comes from the msg key, not title; a non-string value throws, and the
                // exception is swallowed so title stays empty.
                title = (String) paramsMap.get("msg");
            }
        } catch (Exception e) {
        }

        if (!"".equals(title)) {
            setExtra(title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

}
