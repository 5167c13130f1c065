// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory: makes RoundedBitmapDrawables.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Always gives the base RoundedBitmapDrawable, unlike androidx's version-specific subclass.
 */
public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
