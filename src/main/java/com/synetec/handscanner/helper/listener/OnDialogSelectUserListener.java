/*
 * Delivers the user bean picked in the switch-user dialog.
 */
package com.synetec.handscanner.helper.listener;

import com.synetec.handscannerupdate.first.bean.QpyUserInfoBean;

/**
 * Description: 切换用户点击的回调监听
 */
public interface OnDialogSelectUserListener {
    void onResult(QpyUserInfoBean qpyUserInfoBean);
}
