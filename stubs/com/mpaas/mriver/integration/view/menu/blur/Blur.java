// Stand-in for the mini-program container's Blur (com.mpaas.mriver.integration.view.menu.blur): blurring of a bitmap by down-sampling, with an overlay colour.
package com.mpaas.mriver.integration.view.menu.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Blur {
	public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
		int sampling = Math.max(1, factor.sampling);
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, factor.width / sampling), Math.max(1, factor.height / sampling), true);
		Bitmap blurred = Bitmap.createScaledBitmap(small, Math.max(1, factor.width), Math.max(1, factor.height), true).copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(blurred).drawColor(factor.color);
		return blurred;
	}
}
