package com.synetec.handscanner.helper.listener;

/**
 * 获取人脉的未读消息数
 */
public interface UserRadarUnreadListener {
    /**
     * @param flag 1-返回成功，0-返回失败
     */
    void onResult(int flag, String info);
}
