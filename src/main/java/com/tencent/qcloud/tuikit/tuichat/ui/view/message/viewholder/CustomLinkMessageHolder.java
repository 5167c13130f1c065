/*
 * Shows a custom link message as plain text: the holder adds its own TextView to the content frame
 * and fills it with the message's extra text on each bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * 自定义链接消息：显示消息文字
 */
public class CustomLinkMessageHolder extends MessageContentHolder {
    private final TextView textView;

    public CustomLinkMessageHolder(View itemView) {
        super(itemView);
        textView = new TextView(itemView.getContext());
        msgContentFrame.addView(textView);
    }

    @Override
    public int getVariableLayout() {
        // Zero tells the base constructor to skip inflating a layout, since this view is built in
        // code.
        return 0;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        textView.setText(msg.getExtra());
    }
}
