/*
 * Renders an enquiry message card. The card background and divider colour are chosen by whether
 * the current user sent the message, and the document number, products and dates are filled from a
 * `SendEnquiryMessageBean`. The look-info row is wired to start the expense list activity with tag
 * 10, the order id as "templateId", the status name and the parts id as "mid".
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendEnquiryMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class SendEnquiryMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendEnquiryMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_send_enquriy_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        LinearLayout lrMessageAll = itemView.findViewById(R.id.lr_messageAll);
        TextView tvMessageDocno = itemView.findViewById(R.id.tv_messageDocno);
        TextView tvMessageMoney = itemView.findViewById(R.id.tv_messageMoney);
        TextView tvMessageTime = itemView.findViewById(R.id.tv_messageTime);
        View vLookInfo = itemView.findViewById(R.id.v_lookInfo);

        LinearLayout lrLookInfo = itemView.findViewById(R.id.lr_lookInfo);
        // Sent and received cards get different background shapes and divider colours, so the two
        // sides read apart in the chat.
        if (msg.isSelf()) {
            lrMessageAll.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
            vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
        } else {
            lrMessageAll.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
            vLookInfo.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
        }
        // Only this bean type gets its texts and click listener set; for any other type, those
        // views keep whatever a recycled holder last gave them.
        if(msg instanceof SendEnquiryMessageBean) {
            String title = ((SendEnquiryMessageBean) msg).title;
            String description = ((SendEnquiryMessageBean) msg).description;
            String ecomUrl = ((SendEnquiryMessageBean) msg).ecomUrl;
            tvMessageDocno.setText(((SendEnquiryMessageBean) msg).docno);
            tvMessageMoney.setText(((SendEnquiryMessageBean) msg).prods);
            tvMessageTime.setText(((SendEnquiryMessageBean) msg).dates);
        lrLookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                // Prefixing "" turns `orderid` into a String extra whatever its declared type; the
                // same is done for `xpartsid` below.
                intent.putExtra("templateId",""+((SendEnquiryMessageBean) msg).orderid);
                intent.putExtra("templateName",((SendEnquiryMessageBean) msg).statusName);
                intent.putExtra("mid",""+((SendEnquiryMessageBean) msg).xpartsid);
                intent.putExtra("tag", 10);
                // `FLAG_ACTIVITY_NEW_TASK` is required because the start goes through the
                // application context, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        }
    }
}
