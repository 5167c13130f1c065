/*
 * Carries a chat text and, only when the two-argument constructor is used, an id; both fields are
 * public and can be changed after construction.
 */
package com.synetec.android.common.event;

public class AutomaticChatEvent {

    //自动聊天
    public String automaticChatStr;
    public String automaticChatId;


    public AutomaticChatEvent(String dialogContent) {
        this.automaticChatStr = dialogContent;
    }

    public AutomaticChatEvent(String dialogContent, String automaticChatId) {
        this.automaticChatStr = dialogContent;
        this.automaticChatId = automaticChatId;
    }
}
