/*
 * Touch listener for circling a part on a car image. The finger path is drawn on an overlay bitmap
 * shown in the top ImageView. On release, its bounding box is mapped from view coordinates back to
 * pixels of the bottom bitmap and sent to DrawManager.queryDraw with the current chassis flag. The
 * mapping depends on setMinScale and setOffset matching how the bottom image is actually scaled
 * and placed, since nothing here measures that. Each new touch-down clears the previous stroke.
 */
package com.mj.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 车身图上手指圈选：在顶层画出轨迹，抬起时把轨迹范围换算为车身图片坐标并查询配件
 */
public class ImageTouchHandler implements View.OnTouchListener {
    private final ImageView bottomImg;
    private final ImageView topImg;
    private final Bitmap bottomBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Created on the first draw at the top view's size and not resized afterwards.
     */
    private Bitmap strokeBitmap;
    /**
     * View pixels per bitmap pixel; region edges are divided by it, so 1 means the image is shown
     * unscaled.
     */
    private float minScale = 1f;
    /**
     * Position of the drawn image inside the bottom view's padding box, in view pixels.
     */
    private float offsetX, offsetY;

    public ImageTouchHandler(Context context, ImageView bottomImg, ImageView topImg, Bitmap bottomBitmap, int color, float strokeWidth) {
        this.bottomImg = bottomImg;
        this.topImg = topImg;
        this.bottomBitmap = bottomBitmap;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * 清除已画的轨迹
     */
    public void reset() {
        path.reset();
        // Before the first draw no overlay exists yet, so only the path is cleared.
        if (strokeBitmap != null) {
            strokeBitmap.eraseColor(Color.TRANSPARENT);
            topImg.invalidate();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // The action is not masked, so pointer actions from extra fingers fall through to default
        // and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                drawPath();
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                drawPath();
                RectF bounds = new RectF();
                // Bounding box of every point the finger passed through.
                path.computeBounds(bounds, true);
                float left = bottomImg.getPaddingLeft() + offsetX, top = bottomImg.getPaddingTop() + offsetY;
                // With minScale 0.5, padding 10 and offsetX 20, left is 30, and a stroke edge at
                // 130 maps to (130-30)/0.5 = 200 image pixels.
                RectF region = new RectF((bounds.left - left) / minScale, (bounds.top - top) / minScale,
                        (bounds.right - left) / minScale, (bounds.bottom - top) / minScale);
                // Clips to the bitmap. The result is not checked, and RectF.intersect leaves the
                // rect unchanged when there is no overlap, so a stroke wholly outside the image is
                // sent unclipped.
                region.intersect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
                DrawManager.getInstance().queryDraw(region, ChassisOverlay.getInstance().isEnabled());
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }

    private void drawPath() {
        // Before layout the view has zero size; drawing is skipped, but the path keeps growing.
        if (topImg.getWidth() <= 0 || topImg.getHeight() <= 0) return;
        if (strokeBitmap == null) {
            strokeBitmap = Bitmap.createBitmap(topImg.getWidth(), topImg.getHeight(), Bitmap.Config.ARGB_8888);
            topImg.setImageBitmap(strokeBitmap);
        }
        Canvas canvas = new Canvas(strokeBitmap);
        // The whole overlay is cleared and the full path redrawn on each move, so the work grows
        // with the length of the stroke.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(path, paint);
        topImg.invalidate();
    }
}
