/*
 * Binds a chat card for a GroupRobotSQMessageBean, showing customer, state, document number, date,
 * products, total amount and a formatted item and quantity count. Two listeners are attached, one
 * on the whole card and one on the ok button. Each first compares the chain id saved under
 * "expenseChainId" with the bean's chainId and shows a toast naming the bean's chain on a
 * mismatch. On a match both start the same implicit action with doctype "SQ" and the bill id,
 * differing only in the "pag" extra: 7 for the card and 8 for the button.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupRobotSQMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class GroupRobotSQMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public GroupRobotSQMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_group_robot_sq;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        LinearLayout messageLayout = itemView.findViewById(R.id.lr_messageAll);
        TextView title = itemView.findViewById(R.id.tv_messageTitle);
        TextView tag = itemView.findViewById(R.id.tv_messageTag);
        TextView docno = itemView.findViewById(R.id.tv_messageDocno);
        TextView time = itemView.findViewById(R.id.tv_messageTime);
        TextView prod = itemView.findViewById(R.id.tv_messageProd);
        TextView money = itemView.findViewById(R.id.tv_messageMoney);
        TextView num = itemView.findViewById(R.id.tv_messageNum);
        TextView type = itemView.findViewById(R.id.tv_messageType);
        TextView ok = itemView.findViewById(R.id.tv_messageOk);
        if (msg instanceof GroupRobotSQMessageBean) {
            // Declared final so that the anonymous click listeners below can read it when a click
            // happens, long after this method has returned.
            final GroupRobotSQMessageBean robotSQMessageBean = (GroupRobotSQMessageBean) msg;

            title.setText(robotSQMessageBean.customerName);
            tag.setText(robotSQMessageBean.stateName);
            docno.setText(robotSQMessageBean.docno);
            time.setText(robotSQMessageBean.dates);
            prod.setText(robotSQMessageBean.prodNames);
            // The amount is shown with a leading ￥ sign; the concatenation also turns tlamt into
            // text, keeping it away from the setText(int) resource-id overload.
            money.setText("￥"+robotSQMessageBean.tlamt);
            // The string resource is a format with five arguments filled in order: a leading word,
            // detailCount, a separator, totalQty and a unit word. Html.fromHtml then renders any
            // markup the resource contains, so styling can live in the string rather than in code.
            num.setText(Html.fromHtml(String.format(TUIChatService.getAppContext().getString(R.string.activity_group_robot_num),"共",robotSQMessageBean.detailCount,"项 / ",robotSQMessageBean.totalQty,"件")));

            // Clearing the inherited content frame's padding lets the card reach the bubble's
            // edges.
            msgContentFrame.setPadding(0, 0, 0, 0);

            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bill can only be opened while the message's chain is the current one
                    if(!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext())
                        .getString("expenseChainId"), StringUtil.subZeroAndDot(robotSQMessageBean.chainId+""))){
                        // Mismatch path: chainId is turned into text and passed through
                        // StringUtil.subZeroAndDot before StringUtil.isSame compares it with the
                        // stored "expenseChainId" value.
                        ToastUtil.toastLongMessage("请切换到【"+robotSQMessageBean.chainName+"】查看消息！");
                        // Tracking also happens before the early return, so a blocked click is
                        // still recorded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // This is an implicit intent resolved by its action. "groupid" carries billId
                    // as a string, and "pag" 7 marks a launch from the card body.
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("doctype", "SQ");
                    intent.putExtra("groupid", robotSQMessageBean.billId + "");
                    intent.putExtra("pag", 7);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                    // application context instead of an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Like the card, this button opens the bill only while the message's chain is the current one.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!StringUtil.isSame(new SharedPreferencesHelper(TUIChatService.getAppContext())
                        .getString("expenseChainId"), StringUtil.subZeroAndDot(robotSQMessageBean.chainId+""))){
                        ToastUtil.toastLongMessage("请切换到【"+robotSQMessageBean.chainName+"】查看消息！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("doctype", "SQ");
                    intent.putExtra("groupid", robotSQMessageBean.billId + "");
                    // This is the only difference from the card listener: "pag" 8 marks a launch
                    // from the button, so the receiving screen can tell the two entry points
                    // apart.
                    intent.putExtra("pag", 8);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
