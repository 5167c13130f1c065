// Stand-in for me.pqpo.smartcropperlib.view.CropImageView (SmartCropper): shows an image with a four-point crop frame that can be dragged, and crops it straight.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private PointF[] points;
    private int dragging = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        // Layout attributes are ignored, and only a fixed cyan outline is set up; SmartCropper's
        // view reads its own XML attributes for colours, the mask, guide lines and the magnifier.
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.CYAN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /** No edge detection here: the frame starts on the whole image. */
    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        if (bmp == null) {
            points = null;
            return;
        }
        int w = bmp.getWidth(), h = bmp.getHeight();
        points = new PointF[]{new PointF(0, 0), new PointF(w, 0), new PointF(w, h), new PointF(0, h)};
        invalidate();
    }

    /** True when the four points make a convex shape. */
    public boolean canRightCrop() {
        if (points == null) return false;
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = points[i], b = points[(i + 1) % 4], c = points[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (s == 0 || sign != 0 && s != sign) return false;
            sign = s;
        }
        return true;
    }

    public Bitmap crop() {
        if (bitmap == null || points == null) return null;
        int w = (int) Math.max(dist(points[0], points[1]), dist(points[3], points[2]));
        int h = (int) Math.max(dist(points[0], points[3]), dist(points[1], points[2]));
        float[] src = new float[8];
        for (int i = 0; i < 4; i++) {
            src[2 * i] = points[i].x;
            src[2 * i + 1] = points[i].y;
        }
        Matrix m = new Matrix();
        m.setPolyToPoly(src, 0, new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
        Bitmap out = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float dist(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) return;
        float[] v = toView();
        Path path = new Path();
        path.moveTo(v[0], v[1]);
        for (int i = 1; i < 4; i++) path.lineTo(v[2 * i], v[2 * i + 1]);
        path.close();
        canvas.drawPath(path, paint);
    }

    private float[] toView() {
        float[] v = new float[8];
        for (int i = 0; i < 4; i++) {
            v[2 * i] = points[i].x;
            v[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(v);
        for (int i = 0; i < 8; i += 2) {
            v[i] += getPaddingLeft();
            v[i + 1] += getPaddingTop();
        }
        return v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (points == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            // Only the four corners can be grabbed, by whichever is nearest within 80 dp of the
            // touch; SmartCropper's view can also drag edge midpoints.
            case MotionEvent.ACTION_DOWN:
                float[] v = toView();
                float best = 80 * getResources().getDisplayMetrics().density;
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(v[2 * i] - e.getX(), v[2 * i + 1] - e.getY());
                    if (d < best) {
                        best = d;
                        dragging = i;
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return false;
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] p = {e.getX() - getPaddingLeft(), e.getY() - getPaddingTop()};
                inverse.mapPoints(p);
                points[dragging].set(Math.max(0, Math.min(bitmap.getWidth(), p[0])), Math.max(0, Math.min(bitmap.getHeight(), p[1])));
                invalidate();
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
