/*
 * Turns a custom message about a pending transfer into a chat item. onProcessMessage resets the
 * fields, copies values from Gson's untyped map and stores a prefixed summary with setExtra.
 * onGetDisplayString rebuilds that text from title. GroupRobotZZ_UNMessageHolder shows these
 * fields and uses trade_no and jump_url as launch parameters.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.HashMap;
import java.util.Map;

public class GroupRobotZZ_UNMessageBean extends TUIMessageBean {

    public String title,dates,chain_name,payee_account_name,customer_name,trade_type,remark,jump_url,trade_no;

    public double amt;

    @Override
    public String onGetDisplayString() {
        if (!"".equals(title)) {
            return "小鹅易结："+title;
        } else {
            return TUIChatService.getAppContext().getString(R.string.no_support_msg);
        }
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

        title="";//标题
        dates="";//日期
        chain_name="";//原单链
        payee_account_name="";//交易账户
        customer_name="";//客户
        trade_type="";//交易类型
        amt=0.0;//金额
        remark="";//备注
        jump_url="";//跳转单号
        trade_no="";//模板编号

        byte[] data = v2TIMMessage.getCustomElem().getData();
        String customStr = new String(data);
        try {
            Gson gson = new Gson();
            // Strings arrive as String and numbers as Double; a value of the wrong JSON type
            // throws ClassCastException, which is swallowed, and the fields after it keep their
            // reset values.
            Map<String, Object> paramsMap = gson.fromJson(customStr, HashMap.class);
            if (paramsMap != null) {
                title = (String) paramsMap.get("title");
                dates = (String) paramsMap.get("dates");
                chain_name = (String) paramsMap.get("chain_name");
                payee_account_name = (String) paramsMap.get("payee_account_name");
                customer_name = (String) paramsMap.get("customer_name");
                trade_type = (String) paramsMap.get("trade_type");

                // amt is optional; without the key the amount stays 0.0.
                if( paramsMap.get("amt") != null) {
                    amt = (Double) paramsMap.get("amt");
                }

                if( paramsMap.get("amt") != null) {
                    amt = (double) paramsMap.get("amt");
                }
                remark = (String) paramsMap.get("remark");
                // These two are read last, so a failed cast earlier leaves them empty; the holder
                // sends them as the templateName extra of the launched activity.
                jump_url = (String) paramsMap.get("jump_url");
                trade_no = (String) paramsMap.get("trade_no");

            }
        } catch (Exception e) {
        }

        // Uses the same prefix and fallback as onGetDisplayString, so the stored extra text and
        // the display string agree.
        if (!"".equals(title)) {
            setExtra("小鹅易结："+title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

}
