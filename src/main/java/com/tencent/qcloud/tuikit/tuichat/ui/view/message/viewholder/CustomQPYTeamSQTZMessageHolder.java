/*
 * Renders a work-group notice that asks for a login to be authorised, and turns its button into a
 * trigger for that authorisation. layoutVariableViews shows the applicant row only for event type
 * "1", then fills in the phone, time and terminal label. It then sets a click listener that copies
 * the applicant and code fields into an OnWorkOrderEvent with chat id "login_authorize_comfirm"
 * and posts it through MyEventBusUtils. The listener reads values captured at bind time, so it
 * acts on the message most recently bound to this view. Exceptions during binding are logged, not
 * thrown.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQPYTeamSQTZMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 *      工作群-授权通知-授权登录申请
 */
public class CustomQPYTeamSQTZMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomQPYTeamSQTZMessageHolder";

    public CustomQPYTeamSQTZMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_work_team_sqtz;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        try {
            TextView tvMsgTitle = itemView.findViewById(R.id.tv_cust_msg_title);

            LinearLayout llTag1 = itemView.findViewById(R.id.ll_tag1);
            TextView tvMsgContentAKey = itemView.findViewById(R.id.tv_cust_msg_content_a_key);
            MyRoundedImageView ivCustomMsgContentAAvatar = itemView.findViewById(R.id.iv_cust_msg_content_a_avatar);  //申请人
            TextView tvMsgContentA = itemView.findViewById(R.id.tv_cust_msg_content_a);
            LinearLayout llTag2 = itemView.findViewById(R.id.ll_tag2);
            TextView tvMsgContentBKey = itemView.findViewById(R.id.tv_cust_msg_content_b_key);  //手机号
            TextView tvMsgContentB = itemView.findViewById(R.id.tv_cust_msg_content_b);
            LinearLayout llTag3 = itemView.findViewById(R.id.ll_tag3);
            TextView tvMsgContentCKey = itemView.findViewById(R.id.tv_cust_msg_content_c_key);
            TextView tvMsgContentC = itemView.findViewById(R.id.tv_cust_msg_content_c);
            LinearLayout llTag4 = itemView.findViewById(R.id.ll_tag4);
            TextView tvMsgContentDKey = itemView.findViewById(R.id.tv_cust_msg_content_d_key);
            TextView tvMsgContentD = itemView.findViewById(R.id.tv_cust_msg_content_d);

            //底部按钮
            TextView tvSeeDetailBtn = itemView.findViewById(R.id.tv_see_detail_btn);

            // Only this bean type is bound; for any other type the views, including the button's
            // earlier listener, stay as they were.
            if(msg instanceof CustomQPYTeamSQTZMessageBean){
                CustomQPYTeamSQTZMessageBean entity = (CustomQPYTeamSQTZMessageBean)msg;
                tvMsgTitle.setText(entity.getTitle());

                final String eventType = entity.getEventType();       //1.授权登录
                // Both branches set visibility because views are reused; without the gone call, a
                // row shown for an earlier "1" message would stay visible for a later message of
                // another type. Writing "1".equals(...) means a null event type simply hides the
                // row.
                if("1".equals(eventType)){
                    MyViewHelper.visible(llTag1);
                    tvMsgContentA.setText(entity.getApplicantusername());   //申请人
                    // The applicant avatar is loaded through MyGlideUtils, with the default man
                    // avatar drawable passed as the fallback image.
                    MyGlideUtils.getInstance().showAllImage(itemView.getContext(), ivCustomMsgContentAAvatar, entity.getApplicantavatarurl(), R.drawable.ic_avatar_def_man);
                }else {
                    MyViewHelper.gone(llTag1);
                }

                tvMsgContentB.setText(entity.getMobile());   //手机号
                tvMsgContentC.setText(entity.getDates());           //申请时间
                final String terminal = entity.getTerminal();       //申请终端   1.汽配云IM   2.手机助手   3.erp管理后台

                // terminalName starts empty, so an unknown code shows an empty terminal and also
                // posts an empty terminal name.
                String terminalName = "";
                // getTerminal() returns "" for a missing terminal, so the switch cannot throw and
                // an empty or unknown code leaves terminalName empty.
                switch (terminal){
                    case "1":
                        terminalName = "汽配云IM";
                        break;
                    case "2":
                        terminalName = "手机助手APP";
                        break;
                    case "3":
                        terminalName = "erp管理后台";
                        break;
                    default:
                        break;
                }
                // The click lambda can capture only effectively final locals, and terminalName is
                // reassigned in the switch, so a final copy is needed.
                final String terminalNameText = terminalName;
                tvMsgContentD.setText(terminalNameText);

                // The button text is set on every bind, whatever the event type.
                tvSeeDetailBtn.setText("确认授权");

                tvSeeDetailBtn.setOnClickListener(v -> {
                        // isSmallFastClick filters rapid repeat taps so that one tap posts one
                        // event; the analytics call below runs on every tap, whether filtered or
                        // not.
                        if(!MySystemUtils.isSmallFastClick()) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setId("login_authorize_comfirm");          //登录授权
                            // The cast requires the item view's context to be an Activity;
                            // otherwise ClassCastException is thrown inside the listener, outside
                            // the try block.
                            OnWorkOrderEvent event = new OnWorkOrderEvent((Activity) itemView.getContext(), "qpyun.workteam", chatInfo);
                            event.setDcuserId(entity.getAccountuserId());       //用户dcuserId
                            event.setValidCode(entity.getValidCode());          //授权码
                            event.setMobile(entity.getMobile());                //用户手机号
                            event.setApplicantusername(entity.getApplicantusername());  //申请人用户名称
                            event.setApplicantavatarurl(entity.getApplicantavatarurl());  //申请人用户头像url

                            event.setTerminalName(terminalNameText);             //终端
                            // The string event type becomes an int flag: "1" gives 1, and any
                            // other value, including null, gives 0.
                            event.setAuthEventType("1".equals(eventType) ? 1 : 0);        //1.授权登录   其他为0

                            // Posting the event is the tap's only effect here; no view state
                            // changes.
                            MyEventBusUtils.post(event);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            TUIChatLog.e(TAG, e.toString());
        }
    }
}
