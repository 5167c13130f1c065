/*
 * Singleton that wires a button so each click reports speechInitFailure to the listener; no
 * recognition is performed, and no other listener method is called here.
 */
package com.mj.mjspeech;

import android.content.Context;
import android.view.View;

/**
 * 语音识别服务（本环境没有语音识别引擎）：按下语音按钮时回调初始化失败
 */
public class SpeechService {
    private static SpeechService instance;

    private SpeechService() {
    }

    /**
     * The context argument is unused, and the first instance is kept.
     */
    public static synchronized SpeechService getInstance(Context context) {
        if (instance == null) instance = new SpeechService();
        return instance;
    }

    public void init(View speechButton, SpeechListener listener) {
        speechButton.setOnClickListener(v -> listener.speechInitFailure(new Exception("speech recognition engine not available")));
    }
}
