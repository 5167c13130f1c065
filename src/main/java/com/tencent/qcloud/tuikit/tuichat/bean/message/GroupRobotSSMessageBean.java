/*
 * Turns a custom IM message whose payload is a JSON object into a report-robot chat item.
 * onProcessMessage decodes the bytes, fills the public fields and stores the summary text with
 * setExtra. onGetDisplayString builds the same text from title. Fields are reset first, so a
 * reused bean never keeps values from an earlier message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class GroupRobotSSMessageBean extends TUIMessageBean {

    public String title,dates,businessID,chainName;
    public double tlpz,tlamt,mlamt,chainId;

    public String mlamtper;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return "报表机器人："+title;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

        // Defaults are set before parsing, so if a cast below throws, every field after it keeps
        // these values.
        title="";
        dates="";
        tlpz = 0.0;
        tlamt = 0.0;
        mlamt = 0.0;
        mlamtper="";
        businessID = "";
        chainName = "";
        chainId = 0.0f;

        // The bytes are turned into text with the platform default charset.
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String customStr = new String(data);
        try {
            Gson gson = new Gson();
            Map<String, Object> paramsMap = gson.fromJson(customStr, HashMap.class);
            if (paramsMap != null) {
                title = (String) paramsMap.get("title");
                dates = (String) paramsMap.get("dates");
                // Gson's untyped map holds JSON numbers as Double, so this cast unboxes them; a
                // missing key gives null, the unboxing throws and the remaining keys are not read.
                tlpz = (double) paramsMap.get("tlpz");
                tlamt = (double) paramsMap.get("tlamt");
                mlamt = (double) paramsMap.get("mlamt");
                mlamtper = (String) paramsMap.get("mlamtper");

                businessID = (String) paramsMap.get("businessID");

                chainName = (String) paramsMap.get("chainName");
                // chainId is optional: the null check keeps it at 0.0 when the key is absent.
                if( paramsMap.get("chainId") != null) {
                    chainId = (double) paramsMap.get("chainId");
                }
            }
        } catch (Exception e) {
        }



        if (!"".equals(title)) {
            setExtra("报表机器人："+title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

}
