/*
 * Lays out an SvgEditImageView at full width and wrap-content height, then sets a 40 by 300 bitmap
 * and expects the view to take the bitmap's height.
 */
package com.synetec.handscanner.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SvgEditImageViewTest {

	@Test
	public void aBitmapSetAfterLayoutResizesTheView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout page = new LinearLayout(activity);
		SvgEditImageView image = new SvgEditImageView(activity);
		page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		activity.setContentView(page);
		// Layout runs before the bitmap is set, so the new height must come from setBitmap.
		ShadowLooper.idleMainLooper();
		image.setBitmap(Bitmap.createBitmap(40, 300, Bitmap.Config.ARGB_8888));
		// Runs queued main-thread work before the height is read.
		ShadowLooper.idleMainLooper();
		assertEquals(300, image.getHeight());
	}
}
