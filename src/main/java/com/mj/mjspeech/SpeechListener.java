package com.mj.mjspeech;

/**
 * 语音识别回调
 */
public abstract class SpeechListener {

    /**
     * 语音识别输入中的实时结果
     */
    public abstract void speechRecongnizing(String speechContent);

    /**
     * 一句话被识别完成
     */
    public abstract void speechRecongnizeEnd();

    /**
     * 语音识别初始化失败
     */
    public abstract void speechInitFailure(Exception e);

    /**
     * 开始一段语音的识别
     */
    public abstract void speechStart();

    /**
     * 一段语音的识别会话完成
     */
    public abstract void speechFinish();

    /**
     * 音量大小的改变
     */
    public abstract void onVolumeChanged(int volume, byte[] data);
}
