package com.synetec.android.common.utils;

/**
 * leftClick belongs to tv_cancle and rightClick to tv_ok. Both run after the dialog is dismissed.
 */
public abstract interface IPromptLeftRightMessageChatGptCallback {
    abstract void leftClick();

    abstract void rightClick();
}
