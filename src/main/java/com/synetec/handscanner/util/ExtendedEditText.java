/*
 * Keeps its own list of every TextWatcher registered through the overridden add and remove
 * methods. This lets clearTextChangedListeners detach all of them at once when a recycled list row
 * is bound again.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 可一次移除全部TextWatcher的输入框(列表复用时用)
 */
public class ExtendedEditText extends EditText {
    private final List<TextWatcher> watchers = new ArrayList<>();

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        watchers.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        // Iterates over a copy because removeTextChangedListener shrinks the watchers list during
        // the loop.
        for (TextWatcher w : new ArrayList<>(watchers)) {
            removeTextChangedListener(w);
        }
    }
}
