/*
 * Ring progress view that draws a grey full circle, a blue arc for progress 0 to 100 starting at
 * the top and going clockwise, and the number in the middle with an optional percent sign.
 * setProgress clamps the value and redraws. showAppendAnimation drives setProgress over time.
 * onMeasure forces a square.
 */
package com.synetec.android.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底圈、蓝色进度弧，中间显示进度数，可带百分号
 */
public class CircleProgressView extends View {
    /**
     * Diameter used when the measure spec leaves the size open.
     */
    private static final int DEFAULT_DIAMETER_DP = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean showPercentText = true;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100; for example 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setShowPercentText(boolean showPercentText) {
        this.showPercentText = showPercentText;
        invalidate();
    }

    /**
     * 从当前进度动画增长到目标进度
     */
    public void showAppendAnimation(int target) {
        // Animates from the current progress. Values outside 0..100 are clamped on each frame by
        // setProgress.
        ValueAnimator animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * 未给定尺寸时按默认直径测量，保持正圆
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_DIAMETER_DP * getResources().getDisplayMetrics().density);
        // Taking the smaller resolved size keeps the view square. For example, an exact width of
        // 200 with wrap_content height at density 2 (80dp = 160) gives 160x160.
        size = Math.min(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the smaller side, e.g. 20 for 240. The rect is inset by a
        // full stroke, and since the stroke is centred on the path, half a stroke of space stays
        // at the edge.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#0074FD"));
        // -90 degrees is twelve o'clock and each percent is 3.6 degrees. For example, 25 sweeps 90
        // degrees and ends at three o'clock.
        canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs sit centred on the middle. The text size is a fifth of the height.
        canvas.drawText(progress + (showPercentText ? "%" : ""), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
