/*
 * Callback that passes the clicked row position back from single-choice and multi-choice list
 * dialogs alike.
 */
package com.synetec.handscannerupdate.interface_modle;

/**
 * 列表（单选、复选）回调，单选和复选列表通用
 */
public interface IDialogListTxtCallback {
    void onItemClickSucess(int posion);


}
