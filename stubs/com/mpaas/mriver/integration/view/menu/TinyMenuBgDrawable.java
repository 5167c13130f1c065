// Stand-in for the mini-program container's TinyMenuBgDrawable (com.mpaas.mriver.integration.view.menu): the menu background: one region of a bitmap drawn into another.
package com.mpaas.mriver.integration.view.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TinyMenuBgDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Rect src;
	private final Rect dst;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public TinyMenuBgDrawable(Bitmap bitmap, int srcLeft, int srcTop, int srcRight, int srcBottom, int dstLeft, int dstTop, int dstRight, int dstBottom) {
		this.bitmap = bitmap;
		src = new Rect(srcLeft, srcTop, srcRight, srcBottom);
		dst = new Rect(dstLeft, dstTop, dstRight, dstBottom);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
