/*
 * ImageView that zooms with two fingers and pans with one finger by editing its image matrix. It
 * starts as FIT_CENTER; on the first touch with a drawable it copies the fitted matrix and
 * switches to MATRIX, so later scaling and panning start from the fitted view rather than from the
 * identity.
 */
package com.synetec.handscanner.image;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片
 */
public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Previous touch point, updated on every event and used for the pan delta.
     */
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Scales about the fingers' focus point and adds to the existing matrix, so zoom
                // builds up across gestures.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX && getDrawable() != null) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        // Only single-finger moves outside a pinch pan the image; e.g. going from (100,100) to
        // (130,90) shifts it by (30,-10).
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Updated for every action, including the down event, so the first move of a drag measures
        // from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Always true, so the view keeps receiving the rest of the gesture.
        return super.onTouchEvent(event) || true;
    }
}
