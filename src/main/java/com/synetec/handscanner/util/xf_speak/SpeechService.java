/*
 * Push-to-talk Chinese speech recognition built on the platform SpeechRecognizer. init attaches a
 * touch listener, so pressing the view starts listening and lifting or cancelling stops it.
 * Recognizer events become SpeechListener calls: start, volume, end of speech, timeout, the best
 * result text, and a final end call after results or any error. One recognizer is created on first
 * use and reused; the service itself is a singleton created on first request and holding the
 * application context.
 */
package com.synetec.handscanner.util.xf_speak;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 语音识别(中文)：按住view说话，松开结束
 */
public class SpeechService {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static SpeechService instance;
    private final Context context;
    private SpeechRecognizer recognizer;

    private SpeechService(Context context) {
        // The application context keeps the static instance from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static SpeechService getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechService(context);
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(Context activity, int type, View view, final SpeechListener listener) {
        // Returning true consumes every touch on the view, so the view's own click handling does
        // not run.
        view.setOnTouchListener((v, event) -> {
            // Each press calls start, which sets a new RecognitionListener tied to this press's
            // listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start(listener);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (recognizer != null) {
                    recognizer.stopListening();
                }
            }
            return true;
        });
    }

    private void start(final SpeechListener listener) {
        try {
            if (recognizer == null) {
                // Created on the first press and then reused; touch callbacks run on the main
                // thread, where SpeechRecognizer must be created and used.
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            }
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    listener.speechStart();
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                    // Multiplies the level by 3 and clamps negatives to 0; for example, 8 dB gives
                    // 24 and -2 dB gives 0.
                    listener.onVolumeChanged((int) Math.max(0, rmsdB * 3), null);
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                    listener.speechFinish();
                }

                @Override
                public void onError(int error) {
                    // Only the no-speech timeout gets its own callback; every error still ends
                    // with speechRecongnizeEnd.
                    if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                        listener.speechTimeOut();
                    }
                    listener.speechRecongnizeEnd();
                }

                @Override
                public void onResults(Bundle results) {
                    ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (texts != null && !texts.isEmpty()) {
                        // Only the first hypothesis, the most confident one, is passed on.
                        listener.speechRecongnizing(texts.get(0));
                    }
                    listener.speechRecongnizeEnd();
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
            recognizer.startListening(intent);
        } catch (Exception e) {
            listener.speechInitFailure(e);
        }
    }
}
