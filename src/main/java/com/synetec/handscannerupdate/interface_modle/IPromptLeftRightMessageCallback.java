package com.synetec.handscannerupdate.interface_modle;

/**
 * 两个按钮的左右回调
 * */
public interface IPromptLeftRightMessageCallback {

    // 取消
    void leftClick();

    // 确认
    void rightClick();
}
