/*
 * Horizontal row of text tabs built from a list of titles. The selected tab gets the selected
 * state and bold type, and the rest are normal. Text gravity and equal widths are read only when
 * setTabData builds the tabs, so those setters must be called before it. A click selects the tab
 * first, then notifies the listener.
 */
package com.synetec.android.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向文字标签栏：选中项加粗并置为选中状态，可平分宽度
 */
public class ImgTabLayout extends LinearLayout {
    private int textGravity = android.view.Gravity.CENTER;
    private boolean averageTab;
    /**
     * Pixel width shared out when averageTab is on. For example, 1080 across 4 tabs gives 270
     * each; an integer remainder is left unused.
     */
    private int totalWidth;
    private OnTabLayoutItemSelectListener listener;

    public interface OnTabLayoutItemSelectListener {
        void onItemSelect(int position);
    }

    public ImgTabLayout(Context context) {
        super(context);
    }

    public ImgTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextGravity(int gravity) {
        this.textGravity = gravity;
    }

    public void setAverageTab(boolean averageTab, int totalWidth) {
        this.averageTab = averageTab;
        this.totalWidth = totalWidth;
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
        this.listener = listener;
    }

    public void setTabData(List<CharSequence> titles, int selectedIndex) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(textGravity);
            int width = averageTab ? totalWidth / titles.size() : LayoutParams.WRAP_CONTENT;
            addView(tv, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            final int position = i;
            tv.setOnClickListener(v -> {
                select(position);
                // Called even when the tapped tab was already selected.
                if (listener != null) listener.onItemSelect(position);
            });
        }
        // Applies the initial selection without calling the listener. An index out of range leaves
        // every tab unselected and normal.
        select(selectedIndex);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TextView, as setTabData creates them.
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == position);
            tv.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
