/*
 * Renders a reply for a feature that is not yet active: a fixed suffix is appended to the message
 * content, and its last characters become a ClickableSpan that launches an activity by intent
 * action with "pag" 52. Like and dislike buttons are bound through
 * CustomChatGPTMessageLikePresenter. The voice and copy buttons send the title's displayed text,
 * suffix included, to an OnVoiceEvent or to the clipboard. A failure while building the span is
 * logged with TAG, and binding continues.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 未开通的类型
 */

public class CustomChatGPTMessageNotActivatedMessagePresenter {
    public void setViewMessage(View itemView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_not_activated_title = itemView.findViewById(R.id.tv_not_activated_title);
        ImageView img_voice_activated = itemView.findViewById(R.id.img_voice_activated);
        ImageView img_copy_activated = itemView.findViewById(R.id.img_copy_activated);
        ImageView iv_chatgpt_like_btn_activated = itemView.findViewById(R.id.iv_chatgpt_like_btn_activated);
        ImageView iv_chatgpt_no_like_btn_activated = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_activated);

        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                // The suffix is two spaces followed by four characters, so the span range matches
                // it exactly. For content of 10 characters, message has 16 characters and the span
                // covers indices 12 to 16.
                String message = customChatGPTMsgBean.getMsgContent()+"  \u7acb\u5373\u5f00\u901a";
                try {
                    // 末尾四个字可点击，跳转开通页面
                    SpannableString ss = new SpannableString(message);
                    ss.setSpan(new MyClickableSpan(), message.length() - 4, message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_not_activated_title.setText(ss);
                    // Without LinkMovementMethod the TextView draws the span but never delivers
                    // taps to its onClick.
                    tv_not_activated_title.setMovementMethod(LinkMovementMethod.getInstance());

                } catch (Exception ex) {
                    TUIChatLog.e(TAG, ex.toString());
                }
                // Runs after the try block, so like and dislike are bound even when building the
                // span throws.
                customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean, iv_chatgpt_like_btn_activated, iv_chatgpt_no_like_btn_activated);

                img_voice_activated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StringBuffer sb = new StringBuffer();
                        // toString() on the displayed text drops the span, so the spoken and
                        // copied strings contain the suffix as plain characters.
                        sb.append(tv_not_activated_title.getText().toString());
                        MyEventBusUtils.post(new OnVoiceEvent(sb.toString()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                img_copy_activated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(tv_not_activated_title.getText().toString());
                        MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), sb.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * A new instance is created on each bind. Its click does not depend on the message, so every
     * such message opens the same "pag" 52 screen.
     */
    public class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction("com.synetec.handscanner.BookDialogActivity");
            intent.putExtra("pag", 52);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TUIChatService.getAppContext().startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the clickable text in a fixed blue, replacing the link color that
            // super.updateDrawState set from the paint.
            ds.setColor(Color.parseColor("#0074FD"));
            ds.setUnderlineText(false); //去掉下划线
        }
    }
}
