/*
 * Turns a custom message into a chat item whose text is the payload's title value, shown without a
 * prefix. onProcessMessage parses the JSON and stores that text with setExtra. onGetDisplayString
 * returns the same text, with the unsupported-message string when title is empty.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class MarketerMessageBean extends TUIMessageBean {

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
                // A non-string title throws ClassCastException, which is swallowed, so title stays
                // empty and the fallback text is used.
                title = (String) paramsMap.get("title");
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
