/*
 * Binds a chat card for a GroupRobotSSMessageBean, showing a title, a date, the tlpz count, the
 * tlamt and mlamt amounts prefixed with ￥, and mlamtper as given. Clicking the card checks the
 * chain id stored under "expenseChainId" against the bean's chainId. On a mismatch it shows a
 * toast naming the bean's chain. Otherwise it starts an implicit intent whose only extras are
 * doctype "SS" and "pag" 10, with no bill id attached.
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupRobotSSMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class GroupRobotSSMessageHolder extends MessageContentHolder{
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public GroupRobotSSMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_group_robot_ss;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        LinearLayout messageLayout = itemView.findViewById(R.id.lr_messageAll);
        TextView title = itemView.findViewById(R.id.tv_messageTitle);
        TextView date = itemView.findViewById(R.id.tv_messageDate);
        TextView qty = itemView.findViewById(R.id.tv_messageQty);
        TextView money = itemView.findViewById(R.id.tv_messageMoney);
        TextView gross = itemView.findViewById(R.id.tv_messageGross);
        TextView grossLv = itemView.findViewById(R.id.tv_messageGrossLv);
        if (msg instanceof GroupRobotSSMessageBean) {
            // Clearing the padding of the inherited content frame lets the card fill the bubble.
            msgContentFrame.setPadding(0, 0, 0, 0);
            GroupRobotSSMessageBean groupRobotSSMessageBean = (GroupRobotSSMessageBean) msg;
            title.setText(groupRobotSSMessageBean.title);
            date.setText(groupRobotSSMessageBean.dates);
            // Concatenation gives setText text, keeping a number away from the setText(int)
            // overload, which expects a resource id.
            qty.setText(""+groupRobotSSMessageBean.tlpz);
            money.setText("￥"+groupRobotSSMessageBean.tlamt);
            gross.setText("￥"+groupRobotSSMessageBean.mlamt);
            grossLv.setText(groupRobotSSMessageBean.mlamtper);

            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report can only be opened while the message's chain is the current one
                    if(!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext())
                            .getString("expenseChainId"), StringUtil.subZeroAndDot(groupRobotSSMessageBean.chainId+""))){
                        // Mismatch path: chainId is converted to text and run through
                        // StringUtil.subZeroAndDot before StringUtil.isSame compares it with the
                        // stored preference value.
                        ToastUtil.toastLongMessage("请切换到【"+groupRobotSSMessageBean.chainName+"】查看消息！");
                        // The click is tracked before returning, so blocked clicks are recorded as
                        // well as successful launches.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("doctype", "SS");
                    intent.putExtra("pag", 10);
                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the
                    // application context, not on an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
