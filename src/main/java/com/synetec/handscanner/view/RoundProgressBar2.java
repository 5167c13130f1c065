/*
 * Draws a circular progress ring: a grey full ring, a blue arc for progress, a short orange tick
 * at the mubiao value, and the percentage as centred text. Setters store values and request a
 * redraw; angles and the percentage are fractions of max.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环、进度弧、目标值(mubiao)刻度，中间显示百分比
 */
public class RoundProgressBar2 extends View {
    /**
     * max starts at 100; the other values start at 0.
     */
    private float max = 100, mubiao, progress, loadProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar2(Context context) {
        super(context);
    }

    public RoundProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    /** 目标值 */
    public void setMubiao(float mubiao) {
        this.mubiao = mubiao;
        invalidate();
    }

    /** 每次增加的进度 */
    public void setLoadProgress(float loadProgress) {
        this.loadProgress = loadProgress;
    }

    public void setProgress(float progress) {
        // Progress is capped at max so the arc never passes a full circle: 150 with max 100 stores
        // 100. postInvalidate allows calls from outside the UI thread.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by it; a 120 px wide view
        // gets a 10 px stroke.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        if (max > 0) {
            paint.setColor(Color.parseColor("#3399FF"));
            // The arc starts at -90 degrees, the top, and runs clockwise; progress 25 of 100
            // sweeps 90 degrees.
            canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
            if (mubiao > 0) {
                paint.setColor(Color.parseColor("#FF6600"));
                // Draws a 2-degree arc centred on the target: mubiao 50 of 100 covers 89 to 91
                // degrees, the bottom of the ring.
                canvas.drawArc(oval, -90 + 360 * mubiao / max - 1, 2, false, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(getWidth() / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The percentage is rounded, and max 0 shows "0%" without dividing. The baseline is
        // lowered by a third of the text size so the digits sit near the vertical centre.
        canvas.drawText(max > 0 ? Math.round(100 * progress / max) + "%" : "0%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
