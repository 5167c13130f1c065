/*
 * Listener that TUICore.notifyEvent calls, passing on the exact key, subKey and param it received.
 */
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * TUICore 事件通知回调
 */
public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
