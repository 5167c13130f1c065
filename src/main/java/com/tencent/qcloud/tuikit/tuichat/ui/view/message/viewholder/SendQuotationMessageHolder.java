/*
 * Renders a quotation message card that shows the document number, the amount text and the date
 * from a SendQuotationMessageBean. The card's background and divider colour depend on whether the
 * current user sent the message. Tapping the look-info row starts an activity by action string
 * with the order id, xpartsid and tag 10.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendQuotationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

//报价消息
public class SendQuotationMessageHolder extends MessageContentHolder {

    public final static String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendQuotationMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // 设置需要显示的内容区域
        return R.layout.test_send_quotation_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        final LinearLayout messageAll=itemView.findViewById(R.id.lr_messageAll);
        final TextView tvMessageDocno=itemView.findViewById(R.id.tv_messageDocno);
        final TextView tvMessageMoney=itemView.findViewById(R.id.tv_messageMoney);
        final TextView tvMessageTime=itemView.findViewById(R.id.tv_messageTime);
        final View v_lookInfo=itemView.findViewById(R.id.v_lookInfo);
        final LinearLayout llLookInfo=itemView.findViewById(R.id.lr_lookInfo);

        // The sender styling runs before the type check, so the card is coloured even when the
        // message is not a SendQuotationMessageBean and its text fields are left unchanged.
        if (msg.isSelf()){
            messageAll.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
            v_lookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
        }else {
            messageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
            v_lookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
        }

        if (msg instanceof SendQuotationMessageBean){
            SendQuotationMessageBean bean= (SendQuotationMessageBean) msg;
            tvMessageDocno.setText(bean.docno);
            // The amount field shows bean.content exactly as stored, with no currency prefix added
            // here.
            tvMessageMoney.setText(bean.content);
            tvMessageTime.setText(bean.dates);

            // The intent carries orderid as templateId, xpartsid as mid and tag 10.
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            llLookInfo.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                intent.putExtra("templateId", ""+((SendQuotationMessageBean) msg).orderid);
                intent.putExtra("mid", ""+((SendQuotationMessageBean) msg).xpartsid);
                intent.putExtra("tag", 10);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
                // The click is reported to Sensors Data after the start request.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


}
