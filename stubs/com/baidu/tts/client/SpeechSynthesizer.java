// Stand-in for the Baidu SDK's SpeechSynthesizer (com.baidu.tts.client): the speech engine; with no speech service its licence check fails and nothing is spoken.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {
	public static final String PARAM_SPEAKER = "per";
	public static final String PARAM_VOLUME = "vol";
	public static final String PARAM_SPEED = "spd";
	public static final String PARAM_PITCH = "pit";
	public static final String PARAM_MIX_MODE = "mix_mode";
	public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";
	public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
	public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
	private static final int ERROR_NOT_INIT = -1;
	private static SpeechSynthesizer instance;

	public static synchronized SpeechSynthesizer getInstance() {
		if (instance == null) {
			instance = new SpeechSynthesizer();
		}
		return instance;
	}

	public void setContext(Context context) {
	}

	public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
	}

	public int setAppId(String appId) {
		return 0;
	}

	public int setApiKey(String apiKey, String secretKey) {
		return 0;
	}

	public int setParam(String key, String value) {
		return 0;
	}

	public AuthInfo auth(TtsMode mode) {
		return new AuthInfo();
	}

	/**
	 * initTts and speak always return -1 here, and the setters return 0 whatever they get; the
	 * real SDK returns 0 from initTts and speak on success.
	 */
	public int initTts(TtsMode mode) {
		return ERROR_NOT_INIT;
	}

	public int speak(String text) {
		return ERROR_NOT_INIT;
	}

	public int stop() {
		return 0;
	}

	public int release() {
		return 0;
	}
}
