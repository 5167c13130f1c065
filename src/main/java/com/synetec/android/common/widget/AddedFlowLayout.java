/*
 * Tag container that builds one TextView per string, wraps the tags into rows and keeps at most
 * one tag selected. setDataList replaces the children and attaches click handlers, and the getters
 * read selection state back from the children. onMeasure and onLayout walk the children with the
 * same wrapping rule, so the measured height matches the rows that get placed. spacing is used
 * both as tag padding and as the gap between tags and between rows.
 */
package com.synetec.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：按数据添加文字标签，一行放不下自动换行，点击标签单选
 */
public class AddedFlowLayout extends ViewGroup {
    /**
     * 8dp in pixels. It is each tag's horizontal padding (half of it vertically) and the gap
     * between tags and between rows.
     */
    private final int spacing;
    private OnSelChangedListener onSelChangedListener;

    public interface OnSelChangedListener {
        void onSelChanged();
    }

    public AddedFlowLayout(Context context) {
        this(context, null);
    }

    public AddedFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnSelChangedListener(OnSelChangedListener listener) {
        this.onSelChangedListener = listener;
    }

    public void setDataList(List<String> dataList) {
        // Replacing the views drops any previous selection; every new tag starts unselected.
        removeAllViews();
        for (String text : dataList) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            tv.setOnClickListener(v -> {
                // The new state is read before the loop below, because that loop also clears v.
                // Clicking the selected tag leaves nothing selected; clicking any other tag
                // selects only that one.
                boolean selected = !v.isSelected();
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
                v.setSelected(selected);
                // Fires on every click, including one that clears the selection.
                if (onSelChangedListener != null) onSelChangedListener.onSelChanged();
            });
            addView(tv);
        }
    }

    /**
     * Returns the texts of selected TextView children in child order, or an empty list when none
     * is selected.
     */
    public List<String> getSelStringList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected() && child instanceof TextView) list.add(((TextView) child).getText().toString());
        }
        return list;
    }

    public String getSelString() {
        // Joined with commas; an empty string when nothing is selected.
        return String.join(",", getSelStringList());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width left for tags inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the row on its own line instead of wrapping
            // before it into an empty row. For example, with maxWidth 300 and spacing 20, a 120
            // tag moves x to 140, then a 200 tag gives 140 + 200 = 340 > 300, so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x carries the trailing gap, but the wrap test adds only the next child's width, so
            // the gap after a row's last tag does not count against the row.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // y already sums every earlier row height plus one spacing per row break.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the full spec size, even under wrap_content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in local coordinates: r - l is the view's width.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same rule as onMeasure, shifted by the left padding. Here x starts at paddingLeft
            // instead of 0, and the limit is width - paddingRight instead of width minus both
            // paddings.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
