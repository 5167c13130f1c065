/*
 * An image view driven by its own matrix: a pinch scales around the focus point and a one-finger
 * move pans. Highlight rectangles given in image coordinates are drawn through that same matrix,
 * so they stay on the image. getOriginPoint inverts the matrix to map a view point back to image
 * coordinates. recover resets the matrix to the identity.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可缩放、拖动的爆炸图：触点可换算回原图坐标，选中的区域(原图坐标)高亮
 */
public class TouchImageViewUtils extends ImageView {
    private final Matrix matrix = new Matrix();
    /**
     * Scratch matrix reused by getOriginPoint.
     */
    private final Matrix inverse = new Matrix();
    private final Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private List<RectF> points = new ArrayList<>();
    private float lastX, lastY;

    public TouchImageViewUtils(Context context) {
        this(context, null);
    }

    public TouchImageViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes setImageMatrix apply exactly as given.
        setScaleType(ScaleType.MATRIX);
        highlight.setColor(Color.argb(100, 255, 0, 0));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // postScale applies after earlier transforms, so the point under the fingers stays
                // fixed; e.g. factor 1.1 at (100, 100) leaves that point in place.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** 位图(jpg)上用正片叠底高亮，不遮住线条 */
    public void setJpgXfermode() {
        highlight.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /** 高亮的区域(原图坐标) */
    public void setPoint(List<RectF> rects) {
        // The given list is kept rather than copied, so later edits to it show on the next redraw.
        points = rects == null ? new ArrayList<>() : rects;
        invalidate();
    }

    /** 还原缩放和位置 */
    public void recover() {
        matrix.reset();
        setImageMatrix(matrix);
    }

    /** 控件坐标换算为原图坐标 */
    public float[] getOriginPoint(float[] point) {
        float[] result = point.clone();
        // Uses the matrix in effect; e.g. after a plain scale of 2, a tap at (200, 100) maps to
        // (100, 50).
        getImageMatrix().invert(inverse);
        inverse.mapPoints(result);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with one pointer and no scale in progress; e.g. last (50, 50), now (60, 45)
        // moves the image by (10, -5).
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The last position updates on every event, down included, so a pan starts where the
        // finger lands instead of jumping.
        lastX = event.getX();
        lastY = event.getY();
        super.onTouchEvent(event);
        // Always consumes the event so the rest of the gesture arrives here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Drawing under the image matrix places the rectangles where the image shows them; with
        // MULTIPLY set, the red tint darkens the image instead of covering it.
        canvas.concat(getImageMatrix());
        for (RectF rect : points) {
            canvas.drawRect(rect, highlight);
        }
        canvas.restore();
    }
}
