/*
 * Single-method callback that hands one String result to its implementer.
 */
package com.synetec.handscannerupdate.interface_modle;

/**
 * 判断语音消息是否执行成功
 */
public interface IGetVoiceMessageSucess {
    public void message(String returnSucessOrfaild);
}
