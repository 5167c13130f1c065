/*
 * Builds a chat input bar in code: a text field that takes all spare width, followed by a send
 * button. Pressing send trims the text, passes it to the registered listener and then clears the
 * field. showSoftInput focuses the field and asks the input method to show the keyboard.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 聊天输入栏：输入框与发送按钮，发送后清空输入
 */
public class InputView extends LinearLayout {
    private final EditText inputText;
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public InputView(Context context) {
        super(context);
        inputText = new EditText(context);
        // Zero width with weight 1 lets the field fill whatever width the button leaves.
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = inputText.getText().toString().trim();
            // Blank or whitespace-only text, or no listener yet, is ignored and the field keeps
            // its contents.
            if (TextUtils.isEmpty(text) || onSendListener == null) return;
            onSendListener.onSend(text);
            // Cleared only after onSend returns, so the listener gets the trimmed text, e.g. "  hi
            // " arrives as "hi".
            inputText.setText("");
        });
        addView(sendButton);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public void showSoftInput() {
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }
}
