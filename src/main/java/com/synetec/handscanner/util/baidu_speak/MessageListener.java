package com.synetec.handscanner.util.baidu_speak;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 语音合成事件监听
 */
public class MessageListener implements SpeechSynthesizerListener {
}
