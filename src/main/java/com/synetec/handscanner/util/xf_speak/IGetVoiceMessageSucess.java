/*
 * Callback through which the speech helpers hand over a finished recognized sentence.
 */
package com.synetec.handscanner.util.xf_speak;

public interface IGetVoiceMessageSucess {
    void message(String str);
}
