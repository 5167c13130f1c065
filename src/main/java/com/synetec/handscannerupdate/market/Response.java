/*
 * Generic result callback; both success and failure receive a value typed as ReturnValue or a
 * subclass of it.
 */
package com.synetec.handscannerupdate.market;

import com.synetec.handscanner.http.okhttp.ReturnValue;

/**
 * 请求结果回调：成功与失败都给出解析后的 ReturnValue（解析失败时为 null）
 */
public interface Response<T extends ReturnValue> {
    void success(T value);

    void failure(T value);
}
