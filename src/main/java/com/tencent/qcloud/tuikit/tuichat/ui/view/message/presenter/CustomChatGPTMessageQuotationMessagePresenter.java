/*
 * Binds a chat message whose JSON content describes a quotation to a card of text, document
 * number, amount and time, and wires its like buttons and a details link. The one method parses
 * the message content, copies four fields into views, and sets a listener that opens a list
 * activity by action string. The listener passes the enquiry order id and parts id from the parsed
 * bean.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 * 报价
 */
public class CustomChatGPTMessageQuotationMessagePresenter {

    public void setViewMessage(View itemView, String TAG, final int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter presenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_message_quotation = itemView.findViewById(R.id.tv_message_quotation);
        TextView tv_messageDocno_quotation = itemView.findViewById(R.id.tv_messageDocno_quotation);
        TextView tv_messageMoney_quotation = itemView.findViewById(R.id.tv_messageMoney_quotation);
        TextView tv_messageTime_quotation = itemView.findViewById(R.id.tv_messageTime_quotation);
        LinearLayout lr_lookInfo_quotation = itemView.findViewById(R.id.lr_lookInfo_quotation);
        ImageView iv_chatgpt_like_btn_quotation = itemView.findViewById(R.id.iv_chatgpt_like_btn_quotation);
        ImageView iv_chatgpt_no_like_btn_quotation = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_quotation);
        // Non-matching message types, empty content or a failed parse all leave the card's views
        // and any earlier click listener as they were.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean chatGptMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(chatGptMsgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoBean bean = MyGsonUtils.parseJSON(chatGptMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (bean != null) {
                    // The four fields are shown as they are, without any formatting of the amount
                    // or time.
                    tv_message_quotation.setText(bean.msg);
                    tv_messageDocno_quotation.setText(bean.docNo);
                    tv_messageMoney_quotation.setText(bean.amt);
                    tv_messageTime_quotation.setText(bean.createTime);
                    presenter.setLikeData(chatGptMsgBean,iv_chatgpt_like_btn_quotation,iv_chatgpt_no_like_btn_quotation);

                    // Tapping the details row sends an implicit intent carrying "templateId" =
                    // enquiryOrderId, "mid" = xpartsId and "tag" 10. These values come from the
                    // bean captured for this bind.
                    lr_lookInfo_quotation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                            intent.putExtra("templateId", bean.enquiryOrderId);
                            intent.putExtra("mid", bean.xpartsId);
                            intent.putExtra("tag", 10);
                            // NEW_TASK is needed because the activity is started from the
                            // application context, which has no task of its own.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//查看详情点击事件
                }
            }
        }
    }
}
