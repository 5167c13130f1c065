/*
 * Renders a work-group robot summary of type PP, showing a title, a date, two counts and an
 * amount, and on tap opens the PP document screen when the current chain matches the message's
 * chain. The click flow mirrors GroupRobotJJMessageHolder. It compares the "expenseChainId"
 * preference with the message's chain id, then either starts the activity by action or shows a
 * toast with the chain name. Binding has no exception handling, so any error thrown here
 * propagates to the caller.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupRobotPPMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 *      工作群 - 机器人PP消息
 *
 */
public class GroupRobotPPMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();


    public GroupRobotPPMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_group_robot_pp;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        LinearLayout messageAll = itemView.findViewById(R.id.lr_messageAll);
        TextView messageTitle = itemView.findViewById(R.id.tv_messageTitle);
        TextView messageDate = itemView.findViewById(R.id.tv_messageDate);
        TextView messageQty = itemView.findViewById(R.id.tv_messageQty);
        TextView messageDocno = itemView.findViewById(R.id.tv_messageDocno);
        TextView messageMoney = itemView.findViewById(R.id.tv_messageMoney);
        if (msg instanceof GroupRobotPPMessageBean) {
            GroupRobotPPMessageBean bean = (GroupRobotPPMessageBean) msg;
            // Removes the inherited content frame's padding so the card fills the frame.
            msgContentFrame.setPadding(0, 0, 0,0);
            messageTitle.setText(bean.title);
            messageDate.setText(bean.dates);
            // Concatenating with "" makes these setText calls receive a CharSequence whatever the
            // field type, so a numeric field is shown as its value and never treated as a resource
            // id.
            messageQty.setText(bean.tlpz + "");
            messageDocno.setText(bean.billCounts + "");
            // The amount is shown as received after the fixed prefix character, with no rounding
            // or formatting.
            messageMoney.setText("\uffe5" + bean.tlamt);
            messageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference is read on each tap, and the chain id is turned into a string
                    // and normalised by subZeroAndDot before the comparison.
                    if (StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), StringUtil.subZeroAndDot(bean.chainId + ""))) {
                        Intent intenta =new Intent();
                        intenta.setAction("com.synetec.handscanner.BookDialogActivity");
                        intenta.putExtra("doctype", "PP");
                        // Extras doctype "PP" and pag 11 set this apart from the JJ holder's "JJ"
                        // and 9; NEW_TASK is needed because the start uses the application
                        // context.
                        intenta.putExtra("pag", 11);
                        intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(intenta);
                    } else {
                        // On a mismatch nothing opens, and the toast asks the user to switch to
                        // the chain named by chainName.
                        ToastUtil.toastLongMessage("请切换到【" + bean.chainName + "】查看消息！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
