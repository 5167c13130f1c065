/*
 * Generic async result callback with empty default bodies, so a subclass overrides only the
 * outcome it needs.
 */
package com.tencent.qcloud.tuicore.component.interfaces;

/**
 * UI 组件异步回调
 */
public abstract class IUIKitCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(String module, int errCode, String errMsg) {
    }
}
