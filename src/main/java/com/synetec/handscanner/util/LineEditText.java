/*
 * EditText whose right compound drawable acts as a clear button. The icon shows only while the
 * hasFocus flag is set and the text is non-empty. An ACTION_UP inside its area clears the text and
 * notifies IcleanClick. The flag changes only through setHasFocus, so callers must pass real focus
 * changes in themselves.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标
 */
public class LineEditText extends EditText {
    /** 点击清除图标的回调 */
    public interface IcleanClick {
        void cleanClick();
    }

    private Drawable clearDrawable;
    private boolean hasFocus;
    private IcleanClick icleanClick;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An icon set on the right side in XML is reused; otherwise a system icon is the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with whatever bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus, the icon keeps its current state.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setIcleanClick(IcleanClick icleanClick) {
        this.icleanClick = icleanClick;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon area starts at the right padding and extends inward by the total padding. With
        // width 300, padding 10 and a 24 px icon, x must lie between 266 and 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing fires onTextChanged, which hides the icon while focused; the event still
            // reaches super afterwards.
            setText("");
            if (icleanClick != null) {
                icleanClick.cleanClick();
            }
        }
        return super.onTouchEvent(event);
    }
}
