/*
 * Renders a work-group robot notice of document type JJ and, on tap, opens the matching document
 * screen when the current chain matches. layoutVariableViews fills in the title and message text.
 * The listener then compares the chain id stored in shared preferences under "expenseChainId" with
 * the message's chain id. On a match it starts an activity by action name; otherwise it shows a
 * toast naming the chain to switch to. Binding has no try/catch, so errors propagate to the
 * caller.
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupRobotJJMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 *      工作群 - 机器人JJ消息
 *
 */
public class GroupRobotJJMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();



    public GroupRobotJJMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_group_robot_jj;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        LinearLayout messageAll = itemView.findViewById(R.id.lr_messageAll);
        TextView messageTitle = itemView.findViewById(R.id.tv_messageTitle);
        TextView messageDocno = itemView.findViewById(R.id.tv_messageDocno);
        if (msg instanceof GroupRobotJJMessageBean) {
            GroupRobotJJMessageBean bean = (GroupRobotJJMessageBean) msg;
            // Clears the inherited content frame's padding so the card fills the frame.
            msgContentFrame.setPadding(0, 0, 0,0);
            messageTitle.setText(bean.title);
            messageDocno.setText(bean.message);
            messageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference is read on each tap rather than at bind time, so a chain
                    // switch made after binding takes effect. The chain id is turned into a string
                    // and passed through StringUtil.subZeroAndDot before StringUtil.isSame
                    // compares it with the stored value.
                    if (StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext()).getString("expenseChainId"), StringUtil.subZeroAndDot(bean.chainId + ""))) {
                        Intent intenta =new Intent();
                        // The activity is resolved by action string and receives extras doctype
                        // "JJ" and pag 9; the PP holder uses the same action with "PP" and 11.
                        intenta.setAction("com.synetec.handscanner.BookDialogActivity");
                        intenta.putExtra("doctype", "JJ");
                        intenta.putExtra("pag", 9);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an Activity.
                        intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIChatService.getAppContext().startActivity(intenta);
                    } else {
                        ToastUtil.toastLongMessage("请切换到【" + bean.chainName + "】查看消息！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
