/*
 * Event that hands a View to subscribers through a public field set by the constructor.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.view.View;

/**
 * 语音转文字后发往 AI 的事件，view 为语音按钮
 */
public class OnVoiceToTxtEvent {
    public View view;

    public OnVoiceToTxtEvent(View view) {
        this.view = view;
    }
}
