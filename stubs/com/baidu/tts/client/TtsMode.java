// Stand-in for the Baidu SDK's TtsMode (com.baidu.tts.client): online or offline speech.
package com.baidu.tts.client;

public enum TtsMode {
	ONLINE
}
