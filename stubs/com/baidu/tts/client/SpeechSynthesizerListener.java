// Stand-in for the Baidu SDK's SpeechSynthesizerListener (com.baidu.tts.client): receiver of speech events.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
}
