/*
 * Shows a GroupRobotZZ_UNMessageBean as a card in the chat list. getVariableLayout names the
 * layout resource, and layoutVariableViews looks up its views, hides a placeholder and copies the
 * bean's fields into the text views. Two links start the same activity through an implicit intent
 * action, carrying different values. The retreat link passes trade_no with tag 11 and the
 * doc-number link passes jump_url with tag 12. Every listener also reports the click to the
 * SensorsData tracker.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomLinkMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;

public class GroupRobotZZ_UNMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();
    public GroupRobotZZ_UNMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return  R.layout.test_custom_message_group_robot_zz_gq;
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
        TextView tv_retreat = itemView.findViewById(R.id.tv_retreat);//撤回
        TextView tv_docno = itemView.findViewById(R.id.tv_docno);//跳转单号
        TextView tv_null = itemView.findViewById(R.id.tv_null);

        // The placeholder is hidden on every bind, before the bean type is checked.
        tv_null.setVisibility(View.GONE);

        if (msg instanceof GroupRobotZZ_UNMessageBean) {
            GroupRobotZZ_UNMessageBean customGroupRobotMessageBean = (GroupRobotZZ_UNMessageBean) msg;
            messageTitle.setText(customGroupRobotMessageBean.title);
            messageDate.setText(customGroupRobotMessageBean.dates);

            //数据显示绑定
            messageChainName.setText(customGroupRobotMessageBean.chain_name);
            messageTradingAccount.setText(customGroupRobotMessageBean.payee_account_name);
            messageCusName.setText(customGroupRobotMessageBean.customer_name);
            messageType.setText(customGroupRobotMessageBean.trade_type);
            // Appending to an empty string formats the double with Java's default rules, so 100
            // shows as 100.0.
            messageMoney.setText(""+customGroupRobotMessageBean.amt);
            messageRemark.setText(customGroupRobotMessageBean.remark);

            // The two link listeners differ only in the templateName value (trade_no here,
            // jump_url below) and the tag (11 here, 12 below).
            tv_retreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    // msg is the final parameter captured by the listener; the cast holds because
                    // this listener is only set inside the instanceof check.
                    intent.putExtra("templateName", ((GroupRobotZZ_UNMessageBean) msg).trade_no);
                    intent.putExtra("tag", 11);
                    // The application context is not an Activity, and Android requires this flag
                    // to start an activity from such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果是服务里调用，必须加入new task标识
                    // The intent is resolved by its action string alone; if no activity matches,
                    // startActivity throws ActivityNotFoundException.
                    TUIChatService.getAppContext().startActivity(intent);
                    // Tracking runs after the launch, so a launch that throws is not reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_docno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    // Same launch as the retreat link, but templateName carries jump_url and tag
                    // is 12.
                    intent.putExtra("templateName", ((GroupRobotZZ_UNMessageBean) msg).jump_url);
                    intent.putExtra("tag", 12);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果是服务里调用，必须加入new task标识
                    TUIChatService.getAppContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            messageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the card itself are only tracked; they start nothing.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
