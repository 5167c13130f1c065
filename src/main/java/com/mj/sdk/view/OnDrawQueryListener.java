/*
 * Callbacks around a drawing query: before it starts, then success or failure.
 */
package com.mj.sdk.view;

/**
 * 绘图查询配件的回调
 */
public interface OnDrawQueryListener {

    void beforeQueryDraw();

    void onDrawQuerySuccess(String result);

    void onDrawQueryFailure(Exception e);
}
