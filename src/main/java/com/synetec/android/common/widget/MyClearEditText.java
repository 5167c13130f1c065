/*
 * EditText that shows a clear icon at its right end only while it has focus and holds text, and
 * empties the text on a touch release over that area. Visibility is recomputed on every focus
 * change and text change. onTouchEvent treats the icon as active only when the right compound
 * drawable is present.
 */
package com.synetec.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时显示右侧清除图标，点击清空
 */
public class MyClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public MyClearEditText(Context context) {
        super(context);
        initView();
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable (left, top, right, bottom). An icon set in XML is used;
        // otherwise a system icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        }
        // Bounds must be set here, because setCompoundDrawables uses a drawable's existing bounds
        // instead of its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Hidden at start, even if the text was set in XML.
        setClearIconVisible(false);
        // A View holds one focus listener, so a later setOnFocusChangeListener from outside
        // replaces this one.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still goes to the normal handling, so focus and cursor behave as usual.
        return super.onTouchEvent(event);
    }
}
