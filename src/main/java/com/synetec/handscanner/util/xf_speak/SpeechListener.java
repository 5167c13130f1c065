package com.synetec.handscanner.util.xf_speak;

/**
 * Receives the recognized text with spaces removed; it may be an empty string.
 */
public abstract class SpeechListener {

    /**
     * 语音识别输入中的实时结果
     * @param speechContent
     */
    public abstract void speechRecongnizing(String speechContent);

    /**
     * 一句话被识别完成时的 回调
     */
    public abstract void speechRecongnizeEnd();

    /**
     * 语音识别初始化失败
     * @param e
     */
    public abstract void speechInitFailure(Exception e);

    /**
     * 开始一段语音的识别
     */
    public abstract void speechStart();

    /**
     * 算是一段语音的识别会话的完成
     */
    public abstract void speechFinish();

    /**
     * 音量大小的改变，与图形显示的音波变化相关
     * @param volume
     * @param data
     */
    public abstract void onVolumeChanged(int volume, byte[] data);

    /**
     * 静音状态超时
     */
    public void speechTimeOut() {

    }

    /**
     * 对话时的15秒回调
     */
    public void speech15Second() {

    }

    /**
     * 15秒多轮对话的静音超时回调--将要退出了还不说话
     */
    public void speechOutOfBounds() {

    }
}
