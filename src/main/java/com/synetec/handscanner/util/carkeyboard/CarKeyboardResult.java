package com.synetec.handscanner.util.carkeyboard;

/**
 * @说明： 用户输入结果回调
 */
public interface CarKeyboardResult {

    /**
     * sucess:(输入结果回调) ()
     */
    void sucess(String result);


    /**
     * failue:(点击取消（完成）按钮回调) ()
     */
    void failue();
}
