/*
 * Shows local image files through the shared ImageLoader; its one-thread LIFO arguments apply only
 * if this call creates that loader.
 */
package com.synetec.handscanner.util;

import android.widget.ImageView;

/**
 * 显示SD卡上的图片(单线程，后加入的先加载)
 */
public class ImageLoader01 {
    private static final ImageLoader01 instance = new ImageLoader01();

    public static ImageLoader01 getInstance() {
        return instance;
    }

    public void displayFromSDCard(String path, ImageView imageView) {
        ImageLoader.getInstance(1, ImageLoader.Type.LIFO).loadImage(path, imageView);
    }
}
