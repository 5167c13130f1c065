/*
 * Models a web-page link card carried in a custom IM message, with a title, cover image,
 * description and link, summarised by a fixed quotation-sheet label. onProcessMessage resets the
 * four fields, logs the raw payload and parses it with Gson into a raw HashMap. It then casts each
 * needed value to String. Parse errors, including a non-string value failing its cast, are logged
 * and leave the later fields at their defaults.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.HashMap;

public class CustomWebPageMessageBean extends TUIMessageBean {
    public String title;//标题
    public String thumbUrl;//封面图
    public String description;//描述
    public String linkurl;//h5链接

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        title = "";
        description = "";
        thumbUrl = "";
        linkurl = "";

        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Log.e("qpy：h5样式：：：", data);
            Gson gson = new Gson();
            // Gson reads a JSON object into a map of its top-level keys, and the lookups below
            // assign null for any key the payload lacks. If a cast throws part-way, the fields
            // already assigned keep their values and the later ones stay "".
            HashMap rulesMap = gson.fromJson(data, HashMap.class);
            if (rulesMap != null) {
                title = (String) rulesMap.get("title");
                description = (String) rulesMap.get("description");
                thumbUrl = (String) rulesMap.get("thumbUrl");
                linkurl = (String) rulesMap.get("linkurl");
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomQPYTeamMessageBean", e.toString());
        }
        // The summary is set after the try, so the quotation-sheet label is stored even when the
        // payload could not be read.
        setExtra("报价单");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    @Override
    public String onGetDisplayString() {
        return "报价单";
    }
}
