/*
 * Binds a chat card for a GroupRobotSH_THMessageBean: layoutVariableViews fills the card's text
 * fields from the bean and puts a click listener on the whole card. The listener compares the
 * chain id saved under the "expenseChainId" preference with the bean's chainId. On a mismatch it
 * shows a long toast naming the bean's chain; on a match it starts an activity through an implicit
 * intent that carries the bill's fields. The layout returned by getVariableLayout must contain
 * every view id looked up during binding.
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupRobotSH_THMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class GroupRobotSH_THMessageHolder extends MessageContentHolder{
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public GroupRobotSH_THMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_group_robot_sh_th;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // All views are looked up on each bind, before the type check, so the lookups run even
        // when the message is not the expected bean.
        LinearLayout messageLayout = itemView.findViewById(R.id.lr_messageAll);
        TextView title = itemView.findViewById(R.id.tv_messageTitle);
        TextView date = itemView.findViewById(R.id.tv_messageDate);
        TextView chainName = itemView.findViewById(R.id.tv_messageChainName);
        TextView tradingAccount = itemView.findViewById(R.id.tv_messageTradingAccount);
        TextView cusName = itemView.findViewById(R.id.tv_messageCusName);
        TextView type = itemView.findViewById(R.id.tv_messageType);
        TextView money = itemView.findViewById(R.id.tv_messageMoney);
        TextView remark = itemView.findViewById(R.id.tv_messageRemark);
        if (msg instanceof GroupRobotSH_THMessageBean) {
            // Zeroing the padding of the content frame inherited from MessageContentHolder lets
            // the card fill the bubble to its edges.
            msgContentFrame.setPadding(0, 0, 0, 0);
            GroupRobotSH_THMessageBean groupRobotSH_THMessageBean = (GroupRobotSH_THMessageBean) msg;

            title.setText(groupRobotSH_THMessageBean.title);
            date.setText(groupRobotSH_THMessageBean.dates);
            chainName.setText(groupRobotSH_THMessageBean.chainName);
            tradingAccount.setText(groupRobotSH_THMessageBean.accountName);
            cusName.setText(groupRobotSH_THMessageBean.customerName);
            type.setText(groupRobotSH_THMessageBean.billTypeName);
            // Concatenating with an empty string hands setText text, so a number is never sent to
            // the setText(int) overload, which reads its argument as a string resource id.
            money.setText(""+groupRobotSH_THMessageBean.amt);
            remark.setText(""+groupRobotSH_THMessageBean.remarks);

            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bill can only be opened while the message's chain is the current one
                    if(!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext())
                            .getString("expenseChainId"), StringUtil.subZeroAndDot(groupRobotSH_THMessageBean.chainId+""))){
                        // Reached when the ids differ: chainId is turned into text and passed
                        // through StringUtil.subZeroAndDot before StringUtil.isSame compares it
                        // with the stored preference string.
                        ToastUtil.toastLongMessage("请切换到【"+groupRobotSH_THMessageBean.chainName+"】查看消息！");
                        // The click is reported on this early-return path as well as after a
                        // launch, so each click reaches the tracker once whichever branch runs.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The intent names only an action, so the target activity is resolved by
                    // intent filter. The extra keys differ from the bean fields: billId goes under
                    // "templateId", customerId under "formId" and docno under "mid". For example,
                    // billId 1024 is sent as the string "1024".
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    intent.putExtra("templateId", groupRobotSH_THMessageBean.billId + "");
                    intent.putExtra("formId", groupRobotSH_THMessageBean.customerId + "");
                    intent.putExtra("creatername", groupRobotSH_THMessageBean.customerName + "");
                    intent.putExtra("orderType", groupRobotSH_THMessageBean.billType);
                    intent.putExtra("mid", groupRobotSH_THMessageBean.docno);
                    intent.putExtra("tag", 8);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from an Activity; without it Android throws
                    // an exception.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
