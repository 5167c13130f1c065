/*
 * Two public strings, a title and a message, with no behaviour.
 */
package com.synetec.android.common.event;

/**
 * 聊天界面 ChatGPt入口出现条件
 */
public class PermissionChatGptBean {
    public String title;
    public String message;
}
