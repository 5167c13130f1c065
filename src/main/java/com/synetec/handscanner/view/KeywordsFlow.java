/*
 * Lays out queued keywords as a vertical stack of rows, three TextViews per row, then fades the
 * whole view in. Callers queue words with feedKeyword, set colors, fade duration, click listener
 * and preselected words, then call go2Show. go2Show rebuilds all children from the queue and then
 * empties it.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云：关键词按行排列、循环配色，点击回调，默认选中的带背景
 */
public class KeywordsFlow extends LinearLayout {
    private final List<String> keywords = new ArrayList<>();
    /**
     * While this array is empty, the text keeps its default color.
     */
    private int[] colors = new int[0];
    private long duration;
    private View.OnClickListener itemClickListener;
    /**
     * A keyword equal to an entry here gets the highlight background.
     */
    private List<String> defaultSelect = new ArrayList<>();

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setArrayColors(int[] colors) {
        this.colors = colors;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setDefaultSelect(List<String> select) {
        defaultSelect = select;
    }

    public void feedKeyword(String keyword) {
        keywords.add(keyword);
    }

    /** 显示已加入的关键词(每行3个)，渐显 */
    public void go2Show(int animType) {
        // Old rows are removed first, so each call shows only the current batch.
        removeAllViews();
        LinearLayout row = null;
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < keywords.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on: seven words give rows of 3, 3 and 1.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView tv = new TextView(getContext());
            tv.setText(keywords.get(i));
            tv.setPadding(padding, padding, padding, padding);
            if (colors.length > 0) {
                // Colors cycle by index: with three colors, the fourth word (index 3) reuses the
                // first color.
                tv.setTextColor(colors[i % colors.length]);
            }
            if (defaultSelect.contains(keywords.get(i))) {
                tv.setBackgroundResource(R.drawable.text_background);
            }
            tv.setOnClickListener(itemClickListener);
            // Zero width with weight 1 shares each row equally among its words, so a last row
            // holding one word spans the full width.
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).start();
        // The queue is emptied after display, so words must be fed again before the next go2Show.
        keywords.clear();
    }
}
