/*
 * Shows a work-group join card with a title, avatar, name, mobile number and message text taken
 * from the bean. The details button only shows a toast saying it can't be tapped, and records the
 * click. The whole binding sits in a try block, so an exception while looking up or filling views
 * is printed and logged instead of propagating.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQPYTeamJoinInfoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 工作组——加入信息
 */
public class CustomQPYTeamJoinInfoMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomQPYTeamJoinInfoMessageHolder.class.getSimpleName();

    public CustomQPYTeamJoinInfoMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_qpy_team_join_info;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        try {
            TextView tv_cust_msg_title = itemView.findViewById(R.id.tv_cust_msg_title);
            MyRoundedImageView iv_msg_avatar = itemView.findViewById(R.id.iv_msg_avatar);
            TextView tv_msg_name = itemView.findViewById(R.id.tv_msg_name);
            TextView tv_msg_phone = itemView.findViewById(R.id.tv_msg_phone);
            TextView tv_msg_content = itemView.findViewById(R.id.tv_msg_content);
            TextView btnDetail = itemView.findViewById(R.id.tv_see_detail_btn);

            if (msg instanceof CustomQPYTeamJoinInfoMessageBean) {
                final CustomQPYTeamJoinInfoMessageBean bean = (CustomQPYTeamJoinInfoMessageBean) msg;
                // Only this bean type fills the views; for any other type they keep whatever a
                // previous bind left.
                tv_cust_msg_title.setText(bean.getTitle());
                tv_msg_name.setText(bean.getUsername());
                tv_msg_phone.setText(bean.getMobile());
                tv_msg_content.setText(bean.getMsg());
                MyGlideUtils.getInstance().showImage(itemView.getContext(), iv_msg_avatar, bean.getPortrait());

                //查看详情
                btnDetail.setOnClickListener(v -> {
                    // The button does not navigate; it only shows the fixed hint string from
                    // resources.
                    ToastUtil.toastShortMessage(itemView.getContext().getString(R.string.btn_not_click_tips));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } catch (Exception ex) {
            // The exception is printed and logged under TAG, then swallowed, so a partly bound row
            // can stay on screen.
            ex.printStackTrace();
            TUIChatLog.e(TAG, ex.toString());
        }
    }

}
