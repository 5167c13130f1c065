// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool (Glide): hands out bitmaps for transformations.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
