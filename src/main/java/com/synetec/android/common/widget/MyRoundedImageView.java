/*
 * ImageView that clips its drawing to a rounded rectangle with a 6dp corner radius.
 */
package com.synetec.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class MyRoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public MyRoundedImageView(Context context) {
        this(context, null);
    }

    public MyRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels, e.g. 18 at density 3. It is fixed here and has no setter.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image content is rounded. The background is
        // drawn by draw() before onDraw, so it is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
