/*
 * Draws the pull-down header indicator. setPercent clamps the pull fraction, fades in a light grey
 * background and triggers a redraw. onDraw then spreads a grey dot into three dots whose spacing
 * grows and whose opacity falls as the fraction rises.
 */
package com.synetec.handscannerupdate.first.homepage.pulldown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉头部：随下拉比例由一个圆点展开成三个圆点，背景逐渐变深
 */
public class ExpendPointView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;
    private int backgroundAlpha;

    public ExpendPointView(Context context) {
        this(context, null);
    }

    public ExpendPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setPercent(float percent) {
        // The value is clamped to the range 0 to 1, so overscroll or negative values cannot push
        // the alpha or the spacing out of range.
        this.percent = Math.max(0f, Math.min(1f, percent));
        // For example, a percent of 0.5 gives an alpha of 127 (from 127.5 truncated), which
        // getBackgroundAlpha then reports.
        backgroundAlpha = (int) (255 * this.percent);
        setBackgroundColor(Color.argb(backgroundAlpha, 240, 240, 240));
        invalidate();
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 0 nothing is drawn, so the fully collapsed header shows no dot.
        if (percent <= 0) return;
        float radius = getResources().getDisplayMetrics().density * 3;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For example, at density 3 the radius is 9 px. A percent of 0.5 gives a gap of 9 × 4 ×
        // 0.5 = 18 px, and at 1 the side dots sit 36 px from the centre.
        float gap = radius * 4 * percent;
        // Dot opacity falls from 255 to 127 as percent goes from 0 to 1; at 0.5 it is 191.
        paint.setAlpha((int) (255 * (1 - percent * 0.5f)));
        canvas.drawCircle(cx - gap, cy, radius, paint);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.drawCircle(cx + gap, cy, radius, paint);
    }
}
