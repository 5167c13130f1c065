/*
 * Keeps one shared wrapper around the Baidu speech synthesizer. initTTs loads the offline model
 * paths for the voice in offlineVoice, sets the listener and credentials, and checks
 * authorization. If that passes, it sets the model paths and voice parameters and then initializes
 * the engine in ttsMode. speak forwards text only while the synthesizer field is set, so it does
 * nothing before initTTs or after onDestroy. onDestroy stops and releases the engine and clears
 * the resource and listener, so the next initTTs rebuilds them.
 */
package com.synetec.handscanner.util.baidu_speak.utils;

import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.MessageListener;

import java.io.File;
import java.io.IOException;

public class BaiduSpeakUtils {
    public static BaiduSpeakUtils baidu_speakUtils;

    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";

    protected SpeechSynthesizer mSpeechSynthesizer;

    /**
     * This mode is used both for the authorization check and for initTts.
     */
    private TtsMode ttsMode = TtsMode.ONLINE; // 设置初始化参数
    // 离线资源文件
    private String textFilename = "";
    /**
     * Filled from the offline resource in initTTs; they stay empty when that resource could not be
     * created.
     */
    private String modelFilename = "";

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static BaiduSpeakUtils getInstence() {
        if (baidu_speakUtils == null) {
            synchronized (SpeechSynthesizer.class) {
                baidu_speakUtils = new BaiduSpeakUtils();
            }
        }
        return baidu_speakUtils;
    }

    public void initTTs() {
        //设置初始化参数
        LoggerProxy.printable(false);

        // The resource is created once and reused, so a change to offlineVoice takes effect only
        // after onDestroy clears it.
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        if (offlineResource != null) {
            textFilename = offlineResource.getTextFilename();
            modelFilename = offlineResource.getModelFilename();
        }

        // The listener is reused across calls until onDestroy clears it.
        if (mListener == null) {
            mListener = new MessageListener();
        }

        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(AppContext.getInstance());

        // 2. 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(mListener);

        // 3. 设置appId，appKey.secretKey
        mSpeechSynthesizer.setAppId(appId);
        // The app id and keys must be set before the authorization check below.
        mSpeechSynthesizer.setApiKey(appKey, secretKey);

        // 4. 检查授权
        if (!checkAuth()) {
            // Returning here skips the model paths, the voice parameters and the initTts call,
            // although the synthesizer field is already set.
            return;
        }

        // 文本模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textFilename);
        // 声学模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFilename);

        // 5. 以下setParam 参数选填
        // 设置在线发音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);

        // 6. 初始化
        mSpeechSynthesizer.initTts(ttsMode);
    }



    private boolean checkOfflineResources() {
        // Returns false at the first path that cannot be read, logging it, so true needs both the
        // text and the model file to be readable.
        String[] filenames = {textFilename, modelFilename};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                Log.e("手机助手打印--","离线文件不可读");
                return false;
            }
        }
        return true;
    }

    private boolean checkAuth() {
        if (!mSpeechSynthesizer.auth(ttsMode).isSuccess()) {
            return false;
        }
        return true;
    }

    public void speak(String msg) {
        if (mSpeechSynthesizer == null){
            return;
        }
        mSpeechSynthesizer.speak(msg);
    }

    /**
     * 合成的音色
     */
    protected String offlineVoice = "F";

    OfflineResource offlineResource = null;

    /**
     * On an IOException the message is toasted and the field is returned unchanged, which is null
     * on a first attempt, and initTTs then keeps empty model paths.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        try {
            if (offlineResource == null){
                offlineResource = new OfflineResource(AppContext.getInstance(), voiceType);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    SpeechSynthesizerListener mListener;

    public void onDestroy() {
        if (mSpeechSynthesizer == null){
            return;
        }
        // The engine is stopped before it is released; the fields are then cleared so speak
        // becomes a no-op and the next initTTs starts fresh.
        mSpeechSynthesizer.stop();
        mSpeechSynthesizer.release();
        mSpeechSynthesizer = null;
        offlineResource = null;
        mListener = null;
    }
}
