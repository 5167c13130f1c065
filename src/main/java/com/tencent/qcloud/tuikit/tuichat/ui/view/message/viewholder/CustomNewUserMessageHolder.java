/*
 * Shows a new-user message as a title and a body text, both set to empty strings when the message
 * is not a CustomNewUserMessageBean.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNewUserMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * 新用户消息
 */
public class CustomNewUserMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public CustomNewUserMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_new_user;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvMsg = itemView.findViewById(R.id.tv_msg);

        // Defaulting to empty strings clears text left by a previous message when the holder is
        // reused for another type.
        String title = "";
        String message = "";
        if (msg instanceof CustomNewUserMessageBean) {
            title = ((CustomNewUserMessageBean) msg).getTitle();
            message = ((CustomNewUserMessageBean) msg).getMessage();
        }
        tvTitle.setText(title);
        tvMsg.setText(message);
        // The content frame, a field from the base holder, is made clickable on every bind.
        msgContentFrame.setClickable(true);
    }

}
