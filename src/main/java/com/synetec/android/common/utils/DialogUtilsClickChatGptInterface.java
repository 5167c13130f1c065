package com.synetec.android.common.utils;

/**
 * sucess fires on the confirm button. cancle fires after the cancel button dismisses the dialog.
 */
public abstract interface DialogUtilsClickChatGptInterface {
    abstract void sucess();

    abstract void cancle();
}
