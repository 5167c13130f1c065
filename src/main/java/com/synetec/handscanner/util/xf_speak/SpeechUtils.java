/*
 * Wraps the platform TextToSpeech engine in a lazily created singleton that speaks queued text in
 * simplified Chinese. initTTs must run before speakText, which does nothing while no engine
 * exists. onDestroy releases the engine and drops the singleton, but only when a logged-in user's
 * rentid matches one of two fixed values. For any other user, the engine stays alive.
 */
package com.synetec.handscanner.util.xf_speak;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.Locale;

public class SpeechUtils {

    private static final String TAG = "SpeechUtils";

    private static SpeechUtils singleton;
    private TextToSpeech textToSpeech;
    private Context context;

    /**
     * Creation is double-checked under the class lock; the instance has no engine until initTTs
     * runs.
     */
    public static SpeechUtils getInstance() {
        if (singleton == null) {
            synchronized (SpeechUtils.class) {
                if (singleton == null) {
                    singleton = new SpeechUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Engine setup is asynchronous. Language, pitch 1.0 and rate 1.3 are applied in onInit only
     * when the status is SUCCESS; any other status is ignored, and a missing or unsupported
     * language is only logged.
     */
    public void initTTs(Context context) {
        try {
            this.context = context;
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                        //设置中文
                        textToSpeech.setPitch(1.0f);
                        //设置音调
                        textToSpeech.setSpeechRate(1.3f);
                        //设置发音语速
                        //判断语言是否可用
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("tiwolf", "onInit: 数据丢失或者不支持");
                        }
                    }
                }
            });
            // Every callback of this progress listener is empty.
            textToSpeech.setOnUtteranceProgressListener(new TtsProgress());
        } catch (Exception e) {
            ToastUtil.showmToast(context, e.toString());
        }
    }


    public void speakText(String content) {
        try {
            if (textToSpeech != null) {
                Bundle bundle = new Bundle();
                bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                // QUEUE_ADD appends to whatever is already being spoken instead of interrupting
                // it, and each utterance is played at full volume.
                textToSpeech.speak(content, TextToSpeech.QUEUE_ADD, bundle, "");
            }
        } catch (Exception e) {
            // Failures are shown as a toast only when a context was recorded by initTTs.
            if (context != null) {
                ToastUtil.showmToast(context, e.toString());
            }
        }
    }

    private class TtsProgress extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId) {
        }
    }


    public void onDestroy() {

        // Without a logged-in user, nothing is released.
        if (AppContext.getInstance().getUserBean()==null) {
            return;
        }

        //只有这两个门店才回收
        if (!(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757"))) {
            return;
        }
        if (textToSpeech != null) {
            // 回收TTS资源
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        // Clearing the singleton makes the next getInstance create a fresh object, which needs
        // initTTs again before it can speak.
        if (singleton != null) {
            singleton = null;
        }
    }


}
