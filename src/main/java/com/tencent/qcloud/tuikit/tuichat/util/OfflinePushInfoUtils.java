/*
 * Returns a new offline push info object on every call, with none of its fields set.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;

/**
 * 离线推送信息
 */
public class OfflinePushInfoUtils {

    public static V2TIMOfflinePushInfo convertOfflinePushInfoToV2PushInfo() {
        return new V2TIMOfflinePushInfo();
    }
}
