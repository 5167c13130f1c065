// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawable: draws a bitmap clipped to rounded corners or a circle.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final int mTargetDensity;
    private float mCornerRadius;
    private boolean mCircular;
    private final RectF mDst = new RectF();

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        mTargetDensity = res != null ? res.getDisplayMetrics().densityDpi : 160;
        mBitmap = bitmap;
        if (bitmap != null) mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public final Bitmap getBitmap() {
        return mBitmap;
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        mCircular = false;
        invalidateSelf();
    }

    /**
     * Turning circular off keeps the earlier corner radius, whereas the library resets it to zero.
     */
    public void setCircular(boolean circular) {
        mCircular = circular;
        invalidateSelf();
    }

    public void setAntiAlias(boolean aa) {
        mPaint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        Rect b = getBounds();
        mDst.set(b);
        float radius = mCornerRadius;
        if (mCircular) {
            float size = Math.min(b.width(), b.height());
            mDst.set(b.centerX() - size / 2, b.centerY() - size / 2, b.centerX() + size / 2, b.centerY() + size / 2);
            radius = size / 2;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mDst, Matrix.ScaleToFit.FILL);
        mPaint.getShader().setLocalMatrix(m);
        canvas.drawRoundRect(mDst, radius, radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? -1 : mBitmap.getScaledWidth(mTargetDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getScaledHeight(mTargetDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, while the library reports opaque for a filled, square-cornered,
        // fully opaque bitmap.
        return PixelFormat.TRANSLUCENT;
    }
}
