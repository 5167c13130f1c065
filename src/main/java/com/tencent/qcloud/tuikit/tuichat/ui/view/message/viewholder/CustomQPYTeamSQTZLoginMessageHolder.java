/*
 * Renders a work-group notice that reports a login, showing a title, a terminal label, a
 * login-method label, a time and an address in a fixed layout. The chat list calls
 * getVariableLayout to inflate the content view, then calls layoutVariableViews on each bind. That
 * method looks up the views, checks that the message is a CustomQPYTeamSQTZLoginMessageBean, and
 * maps its coded fields to Chinese labels. Any exception raised during binding is printed and
 * logged rather than thrown.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQPYTeamSQTZLoginMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 *      工作群-授权通知-登录信息
 */
public class CustomQPYTeamSQTZLoginMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomQPYTeamSQTZLoginMessageHolder";

    public CustomQPYTeamSQTZLoginMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Every view id looked up in layoutVariableViews must exist in this layout.
        return R.layout.test_custom_message_work_team_sqtz_login_info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        try {
            TextView tvMsgTitle = itemView.findViewById(R.id.tv_cust_msg_title);

            // The row containers and key labels are looked up but never changed here, so their
            // visibility and text stay as the layout defines them.
            LinearLayout llTag1 = itemView.findViewById(R.id.ll_tag1);
            TextView tvMsgContentAKey = itemView.findViewById(R.id.tv_cust_msg_content_a_key);
            TextView tvMsgContentA = itemView.findViewById(R.id.tv_cust_msg_content_a);

            LinearLayout llTag2 = itemView.findViewById(R.id.ll_tag2);
            TextView tvMsgContentBKey = itemView.findViewById(R.id.tv_cust_msg_content_b_key);
            TextView tvMsgContentB = itemView.findViewById(R.id.tv_cust_msg_content_b);
            LinearLayout llTag3 = itemView.findViewById(R.id.ll_tag3);
            TextView tvMsgContentCKey = itemView.findViewById(R.id.tv_cust_msg_content_c_key);
            TextView tvMsgContentC = itemView.findViewById(R.id.tv_cust_msg_content_c);

            LinearLayout llTag4 = itemView.findViewById(R.id.ll_tag4);
            TextView tvMsgContentDKey = itemView.findViewById(R.id.tv_cust_msg_content_d_key);
            TextView tvMsgContentD = itemView.findViewById(R.id.tv_cust_msg_content_d);

            // Messages of any other type leave every view untouched.
            if(msg instanceof CustomQPYTeamSQTZLoginMessageBean){
                CustomQPYTeamSQTZLoginMessageBean entity = (CustomQPYTeamSQTZLoginMessageBean)msg;
                tvMsgTitle.setText(entity.getTitle());

                String loginterminal = entity.getLoginterminal();   //登录终端（1汽配云IM、2手机助手、3ERP后台）

                // Each branch sets the text, and unknown codes get an empty string, so a reused
                // view never keeps the label of an earlier message. For example, "2" shows 手机助手APP
                // and "4" shows nothing. A null code makes the String switch throw
                // NullPointerException, which the catch block logs, and the fields below are then
                // not set for that bind.
                switch (loginterminal){
                    case "1":
                        tvMsgContentA.setText("汽配云IM");
                        break;
                    case "2":
                        tvMsgContentA.setText("手机助手APP");
                        break;
                    case "3":
                        tvMsgContentA.setText("erp管理后台");
                        break;
                    default:
                        tvMsgContentA.setText("");
                        break;
                }

                String loginway = entity.getLoginway(); //登录方式  1、扫码登录 2、账号密码登录  3、授权登录
                // The login method follows the same scheme: "1", "2" and "3" each pick a label,
                // and any other value blanks the field.
                switch (loginway){
                    case "1":
                        tvMsgContentB.setText("扫码登录");
                        break;
                    case "2":
                        tvMsgContentB.setText("账号密码登录");
                        break;
                    case "3":
                        tvMsgContentB.setText("授权登录");
                        break;
                    default:
                        tvMsgContentB.setText("");
                        break;
                }

                // The time and address are shown as received, without formatting.
                tvMsgContentC.setText(entity.getDates());   //登录时间
                tvMsgContentD.setText(entity.getIpAdrr());  //登录地址
            }
        }catch (Exception e){
            // Binding ends here with only the stack trace and a log line tagged with TAG.
            e.printStackTrace();
            TUIChatLog.e(TAG, e.toString());
        }
    }
}
