/*
 * Rotates strings through a TextSwitcher every 3 seconds on the main thread and reports clicks
 * with the current index. update replaces the data and restarts the timer. switchTask advances and
 * posts itself again. The attach listener pauses the timer while the view is detached and resumes
 * it when attached. The switcher's tag holds the banner bound to it, so a new banner on the same
 * switcher stops the old one's timer and listener.
 */
package com.synetec.android.common.widget.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播：在 TextSwitcher 中每 3 秒切换下一条，点击回调当前位置
 */
public class MyTextSwitchBanner {
    private static final long INTERVAL = 3000;
    private final TextSwitcher textSwitcher;
    /**
     * All posting and removing go through this main-looper handler, so switchTask runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> dataList = new ArrayList<>();
    private int position;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MyTextSwitchBanner textSwitcher, int position);
    }

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last item: with 3 items it goes 0, 1, 2, 0. The task is posted
            // only when there is more than one item, and update removes it before changing the
            // list, so the size is never zero here.
            position = (position + 1) % dataList.size();
            textSwitcher.setText(dataList.get(position));
            // Posting itself again keeps the cycle going until removeCallbacks is called.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MyTextSwitchBanner(Context context, TextSwitcher textSwitcher) {
        this.textSwitcher = textSwitcher;
        // A ViewSwitcher accepts at most two children. setFactory adds them, so it runs only when
        // the switcher is still empty.
        if (textSwitcher.getChildCount() == 0) {
            textSwitcher.setFactory(() -> new TextView(context));
        }
        textSwitcher.setOnClickListener(v -> {
            // Passes the index shown now, and does nothing while the list is empty.
            if (onItemClickListener != null && !dataList.isEmpty()) onItemClickListener.onItemClick(this, position);
        });
        // A banner built again on the same switcher (a row bound again) stops the one before it.
        if (textSwitcher.getTag() instanceof MyTextSwitchBanner) {
            MyTextSwitchBanner before = (MyTextSwitchBanner) textSwitcher.getTag();
            before.handler.removeCallbacks(before.switchTask);
            textSwitcher.removeOnAttachStateChangeListener(before.attachListener);
        }
        // Replaces any other tag value on this switcher.
        textSwitcher.setTag(this);
        textSwitcher.addOnAttachStateChangeListener(attachListener);
    }

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing first means a repeated attach never queues the task twice.
            handler.removeCallbacks(switchTask);
            if (dataList.size() > 1) handler.postDelayed(switchTask, INTERVAL);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(switchTask);
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void update(List<String> list) {
        handler.removeCallbacks(switchTask);
        dataList.clear();
        dataList.addAll(list);
        position = 0;
        if (dataList.isEmpty()) return;
        // setCurrentText shows the first item without an animation.
        textSwitcher.setCurrentText(dataList.get(0));
        // A single item stays still, with no timer.
        if (dataList.size() > 1) handler.postDelayed(switchTask, INTERVAL);
    }
}
