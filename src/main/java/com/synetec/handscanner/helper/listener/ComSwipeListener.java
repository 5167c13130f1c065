/*
 * Implements each SwipeLayout.SwipeListener callback shown as an empty body, so a subclass can
 * override only the events it cares about: start and end of opening and closing, drag updates, and
 * hand release.
 */
package com.synetec.handscanner.helper.listener;

import com.synetec.handscanner.util.SwipeLayout;

/**
 * 侧滑监听的空实现，按需覆盖
 */
public class ComSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
