/*
 * Loads images into ImageViews through the shared Universal Image Loader instance, choosing one of
 * several lazily built, statically cached DisplayImageOptions sets on each call. Each public
 * display method gets its option set from a matching init method, which builds the set on first
 * use and returns the same object afterwards. The rounded-corner set is the exception: it is
 * rebuilt whenever the requested radius changes. Most variants show one placeholder drawable while
 * loading, for an empty URI and on failure. They also attach a shared listener that fades an image
 * in only the first time its URI is displayed, and all of this state is static and shared by every
 * caller.
 */
package com.synetec.handscanner.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.synetec.handscanner.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyUILUtils {

	/**
	 * Plain option set used by displayImage and displayImageNoAnim: it has no placeholders and no
	 * memory caching, only disk caching, RGB_565 decoding and integer subsampling.
	 */
	private static DisplayImageOptions options;
	private static DisplayImageOptions optionsProd;
	private static DisplayImageOptions optionsZPH;
	private static DisplayImageOptions optionsCar;

	private static DisplayImageOptions optionsCorner;
	/**
	 * Radius that the current optionsCorner was built with; it is compared on each rounded display
	 * so that a different radius replaces the cached set.
	 */
	private static int optionsCornerRadius;
	private static DisplayImageOptions optionsSvgProd;
	private static DisplayImageOptions optionsSvgNull;

	private static DisplayImageOptions optionsUrgentDispose;//急件处理默认图
	private static DisplayImageOptions optionsVendor;//企业名称
	/**
	 * One listener instance is passed to every animated display, so its record of already shown
	 * URIs is shared by all of them.
	 */
	private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Only the disk cache is cleared; bitmaps already held in the memory cache stay there.
	 */
	public static void clearCache() {
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * Passing a null listener skips the first-display fade; otherwise this behaves the same as
	 * displayImage.
	 */
	public static void displayImageNoAnim(String url, ImageView imageView) {
		initOptions();
		ImageLoader.getInstance().displayImage(url, imageView, options, null);
	}

	public static void displayImage(String url, ImageView imageView) {
		initOptions();
		ImageLoader.getInstance().displayImage(url, imageView, options, animateFirstListener);
	}
	public static void displayCarImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initCarOptions(), animateFirstListener);
	}
	public static void displayProdImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initProdOptions(), animateFirstListener);
	}

	public static void displayProdImageUrgentDispose(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initProdOptionsUrgentDispose(), animateFirstListener);
	}
	public static void displayProdImageUrgentDisposeVendor(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initProdOptionsVendor(), animateFirstListener);
	}
	public static void displayProdImageZPH(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initProdOptionsZPH(), animateFirstListener);
	}
	

	/**
	 * Uses the product placeholders but calls the overload without a listener, so no fade-in runs.
	 */
	public static void displayProdImageNoAnimate(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, initProdOptions());
	}
	/**
	 * The displayer applies the rounding at display time; this set has no placeholders and no
	 * memory caching.
	 */
	public static void displayImageWithRounder(String url, ImageView imageView,
			int roundInPx) {
		initOptions(roundInPx);
		ImageLoader.getInstance().displayImage(url, imageView, optionsCorner,
				animateFirstListener);
	}

	/**
	 * Decoding in RGB_565 uses two bytes per pixel instead of four. IN_SAMPLE_INT subsamples by an
	 * integer factor toward the target view size, and considerExifParams honours the EXIF
	 * orientation of the source.
	 */
	private static void initOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true)
					.build();
		}
	}
	/**
	 * The null check runs on every call, so the set is built once and later calls return the
	 * cached object; the product, urgent-dispose, vendor and ZPH builders that follow use the same
	 * pattern and differ only in the placeholder drawable.
	 */
	private static DisplayImageOptions initCarOptions() {
		if (optionsCar == null) {
			optionsCar = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.morenche)
					.showImageOnLoading(R.mipmap.morenche)
					.showImageOnFail(R.mipmap.morenche).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsCar;
	}

	private static DisplayImageOptions initProdOptions() {
		if (optionsProd == null) {
			optionsProd = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.morenpeijian)
					.showImageOnLoading(R.mipmap.morenpeijian)
					.showImageOnFail(R.mipmap.morenpeijian).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsProd;
	}

	private static DisplayImageOptions initProdOptionsUrgentDispose() {
		if (optionsUrgentDispose == null) {
			optionsUrgentDispose = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.peijianmoren)
					.showImageOnLoading(R.mipmap.peijianmoren)
					.showImageOnFail(R.mipmap.peijianmoren).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsUrgentDispose;
	}

	private static DisplayImageOptions initProdOptionsVendor() {
		if (optionsVendor == null) {
			optionsVendor = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.qiyemingcheng)
					.showImageOnLoading(R.mipmap.qiyemingcheng)
					.showImageOnFail(R.mipmap.qiyemingcheng).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsVendor;
	}

	private static DisplayImageOptions initProdOptionsZPH() {
		if (optionsZPH == null) {
			optionsZPH = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.zph_moren)
					.showImageOnLoading(R.mipmap.zph_moren)
					.showImageOnFail(R.mipmap.zph_moren).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsZPH;
	}

	private static void initOptions(int roundInPx) {
		// Rebuilds when nothing is cached yet or the radius differs. For calls with 8, 8 and then
		// 12 pixels, the set is built, reused and then replaced, and alternating radii cause a
		// rebuild on every call.
		if (optionsCorner == null || optionsCornerRadius != roundInPx) {
			optionsCornerRadius = roundInPx;
			optionsCorner = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(roundInPx)).build();
		}
	}

	/**
	 * ImageScaleType.NONE decodes the bitmap at its original size instead of subsampling it, which
	 * is what the two OriginSize display methods depend on.
	 */
	private static DisplayImageOptions initSvgProdOptions() {
		if (optionsSvgProd == null) {
			optionsSvgProd = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.morenpeijian) // resource
																	// or
																	// drawable
					.showImageOnLoading(R.mipmap.morenpeijian) // resource or
																// drawable
					.showImageOnFail(R.mipmap.morenpeijian) // resource or
															// drawable
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsSvgProd;
	}

	/**
	 * Same as initSvgProdOptions except for its placeholder drawable.
	 */
	private static DisplayImageOptions initSvgNullOptions() {
		if (optionsSvgNull == null) {
			optionsSvgNull = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.wutu1) // resource or
																	// drawable
					.showImageOnLoading(R.mipmap.wutu1) // resource or
																// drawable
					.showImageOnFail(R.mipmap.wutu1) // resource or
															// drawable
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisk(true).considerExifParams(true).build();
		}
		return optionsSvgNull;
	}

	public static void displayPartOriginSize(String url, ImageView
			imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				initSvgProdOptions());
	}

	public static void displayNullOriginSize(String url, ImageView
			imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				initSvgNullOptions());
	}

	/**
	 * Fades the image in the first time a given URI finishes loading and leaves later displays of
	 * the same URI unanimated.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * This list is static and never cleared, so the record lasts for the whole process and
		 * grows by one entry for each distinct URI; the synchronized wrapper guards each list call
		 * on its own.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap
				loadedImage) {
			// A null bitmap leaves nothing to animate. The view is cast to ImageView, so this
			// listener only suits loads into image views.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages
						.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 3000); // 3000ms
																	// 渐显动画
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
