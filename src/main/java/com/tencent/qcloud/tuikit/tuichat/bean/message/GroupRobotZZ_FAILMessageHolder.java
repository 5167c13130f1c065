/*
 * Shows a GroupRobotZZ_FAILMessageBean as a card in the chat list. getVariableLayout names the
 * layout resource for the variable part of the bubble. layoutVariableViews looks up that layout's
 * views and copies the bean's parsed fields into them. The only listener is on the whole card, and
 * it just reports the click to the SensorsData tracker.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomLinkMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;

public class GroupRobotZZ_FAILMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();
    public GroupRobotZZ_FAILMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return  R.layout.test_custom_message_group_robot_zz_failue;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        LinearLayout messageAll = itemView.findViewById(R.id.lr_messageAll);
        TextView messageTitle = itemView.findViewById(R.id.tv_messageTitle);
        TextView messageDate = itemView.findViewById(R.id.tv_messageDate);


        TextView messageChainName = itemView.findViewById(R.id.tv_messageChainName);//链名
        TextView messageTradingAccount = itemView.findViewById(R.id.tv_messageTradingAccount);//交易账户
        TextView messageCusName = itemView.findViewById(R.id.tv_messageCusName);//客户账户
        TextView messageType = itemView.findViewById(R.id.tv_messageType);//类型
        TextView messageMoney = itemView.findViewById(R.id.tv_messageMoney);//金额
        TextView messageRemark = itemView.findViewById(R.id.tv_messageRemark);//备注

        // For any other bean type the views keep their current contents and no listener is set.
        if (msg instanceof GroupRobotZZ_FAILMessageBean) {
            GroupRobotZZ_FAILMessageBean customGroupRobotMessageBean = (GroupRobotZZ_FAILMessageBean) msg;
            messageTitle.setText(customGroupRobotMessageBean.title);
            messageDate.setText(customGroupRobotMessageBean.dates);

            //数据显示绑定
            messageChainName.setText(customGroupRobotMessageBean.chain_name);
            messageTradingAccount.setText(customGroupRobotMessageBean.payee_account_name);
            messageCusName.setText(customGroupRobotMessageBean.customer_name);
            messageType.setText(customGroupRobotMessageBean.trade_type);
            // Appending to an empty string formats the double with Java's default rules, so 12.5
            // shows as 12.5 and 100 shows as 100.0.
            messageMoney.setText(""+customGroupRobotMessageBean.amt);
            messageRemark.setText(customGroupRobotMessageBean.remark);



            messageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener does nothing but pass the clicked view to the analytics helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
