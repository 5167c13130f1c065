/*
 * Reads a custom IM message whose JSON carries a title and a msg text, and exposes that text as
 * the summary. Gson parses the payload into a raw HashMap. Malformed JSON or a non-string value is
 * swallowed without logging and leaves the empty defaults.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;

public class CustomNewUserMessageBean extends TUIMessageBean {

    private String title;//标题
    private String message;

    @Override
    public String onGetDisplayString() {
        // Only an exact empty string falls back to the no_support_msg text. That is the value
        // message keeps when parsing fails.
        if (!"".equals(message)) {
            return message;
        }
        return TUIChatService.getAppContext().getString(R.string.no_support_msg);
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        message = "";

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                title = (String) rulesMap.get("title");
                // The JSON key is "msg", not "message", and the value must be a JSON string or the
                // cast throws.
                message = (String) rulesMap.get("msg");
            }
        } catch (JsonSyntaxException | ClassCastException e) {

        }
        if (!"".equals(message)) {
            setExtra(message);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
