/*
 * A custom ImageView that draws an optional bitmap and lets the user draw freehand strokes on top
 * of it, with undo and redo. Touch events build a list of strokes, each holding the points it
 * passed through. onDraw paints the bitmap, then joins each stroke's consecutive points with
 * lines, stopping at the first stroke flagged as undone. The shared field position indexes the
 * last visible stroke; backout and reversion move it, and a new touch discards every stroke after
 * it.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;

import java.util.ArrayList;

public class SvgEditImageView extends ImageView {
    Bitmap mBitmap;
    Paint mPaint;
    int x;
    int y;
    ArrayList<PathPoint> paths;

    Context mContext;

    public SvgEditImageView(Context context) {
        this(context, null);
    }

    public SvgEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgEditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.color_A_3));
        mPaint.setStrokeWidth(LayoutParamentUtils.dip2px(mContext, 2));
        mPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int pWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int pHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int pHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (pWidthMode != View.MeasureSpec.EXACTLY)//如果MeasureSpec不是精确的宽度值
        {
            // Any non-exact mode uses the bitmap's size, or else the window width and a 100dp
            // height, in place of the size the parent offered.
            pWidthSize = mBitmap != null ? mBitmap.getWidth() : LayoutParamentUtils.getWindowParamentWidth(mContext);
        }

        if (pHeightMode != View.MeasureSpec.EXACTLY)//如果MeasureSpec不是精确的高度值
        {
            pHeightSize = mBitmap != null ? mBitmap.getHeight() : LayoutParamentUtils.dip2px(mContext, 100);
        }
        setMeasuredDimension(pWidthSize, pHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }

        // Draw strokes up to the first one that has been undone
        for (int i = 0; paths != null && i < paths.size(); i++) {
            PathPoint path = paths.get(i);
            if (path.isBackout) {
                break;
            }
            // A stroke of n points gives n-1 segments, so a single-point stroke draws nothing.
            for (int j = 0; path.point != null && j < path.point.size() - 1; j++) {
                canvas.drawLine(path.point.get(j).x, path.point.get(j).y, path.point.get(j + 1).x, path.point.get(j + 1).y, mPaint);
            }
        }
    }


    /**
     * Index of the last visible stroke in paths, or -1 when none is visible.
     */
    int position = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                x = (int) event.getX();
                y = (int) event.getY();
                // Discard strokes after the current position (undone strokes)
                for (int i = position + 1; i >= 0 && i < paths.size(); ) {
                    paths.remove(i);
                }
                paths.add(new PathPoint());
                paths.get(paths.size() - 1).addPoint(new Point(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();
                // Relies on an earlier ACTION_DOWN having added the stroke being extended.
                paths.get(paths.size() - 1).addPoint(new Point(x, y));
                break;
            case MotionEvent.ACTION_UP:
                if (paths != null) {
                    // A tap without movement leaves a one-point stroke that would draw nothing, so
                    // it is dropped before position is set to the last stroke.
                    if (paths.get(paths.size() - 1).point.size() == 1) {
                        paths.remove(paths.size() - 1);
                    }
                    position = paths.size() - 1;
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Layout is requested because onMeasure sizes the view from the bitmap.
        requestLayout();
        invalidate();
    }

    public boolean isSetBitmap() {
        return mBitmap != null;
    }

    public void clearPaths() {
        if (paths != null) {
            paths.clear();
        }
    }

    /**
     * Flags the stroke at position as undone and steps back; since onDraw stops there, later
     * strokes vanish too. With 3 strokes and position 2, stroke 2 is flagged and position becomes
     * 1.
     */
    public void backout() {
        if (paths != null && paths.size() > 0) {
            if (position != -1) {
                paths.get(position).isBackout = true;
                if (position >= 0) {
                    position--;
                    invalidate();
                }
            }
        }
    }

    /**
     * Clears the flag on the stroke after position and advances to it, never past the last stroke.
     */
    public void reversion() {
        if (position < -1) {
            return;
        }
        if (paths != null && paths.size() > 0) {
            if (position < paths.size() - 1) {
                paths.get(++position).isBackout = false;
                invalidate();
            }
        }
    }

    /**
     * One stroke; its point list is created on the first addPoint call.
     */
    class PathPoint {
        ArrayList<Point> point;
        boolean isBackout = false;

        void addPoint(Point point) {
            if (this.point == null) {
                this.point = new ArrayList<>();
            }
            this.point.add(point);
        }
    }
}
