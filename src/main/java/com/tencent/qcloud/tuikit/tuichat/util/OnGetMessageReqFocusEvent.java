package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * 聊天页输入框重新获取焦点的事件
 */
public class OnGetMessageReqFocusEvent {
}
