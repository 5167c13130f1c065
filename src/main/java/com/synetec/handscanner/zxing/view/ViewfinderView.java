/*
 * Paints the scan overlay: four translucent bands cover everything outside the camera manager's
 * framing rect, and a green bar inside it moves down a step on each draw. Each onDraw schedules a
 * redraw of only the frame area 20 ms later, which keeps the bar moving; drawViewfinder starts it
 * again after a pass that found no CameraManager.
 */
package com.synetec.handscanner.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.com.qpy.handscanner.zxing.camera.CameraManager;

/**
 * 扫码取景框：框外半透明遮罩，框内上下移动的扫描线
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth(), height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(Color.GREEN);
        // With top 100 and bottom 400, lineTop runs 100, 106, … 394, 400 and then wraps back to
        // 100; its starting value of 0 snaps to the top.
        lineTop = lineTop < frame.top || lineTop > frame.bottom - 4 ? frame.top : lineTop + 6;
        canvas.drawRect(frame.left + 8, lineTop, frame.right - 8, lineTop + 3, paint);
        postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
    }
}
