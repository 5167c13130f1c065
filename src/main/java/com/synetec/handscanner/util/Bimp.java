/*
 * Decodes a local image in two passes, reading the bounds first and then the pixels, with the
 * sample size chosen between the two passes.
 */
package com.synetec.handscanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 本地图片按尺寸压缩读取
 */
public class Bimp {

    /** 读取图片，宽高按2的倍数缩小到不超过1000像素 */
    public static Bitmap revitionImageSize(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            // A null path or a missing file throws instead of returning null.
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 3000x2000 gives 1500x1000 at sample 2, which is still over the limit, then
        // 750x500 at sample 4, so the sample is 4.
        while ((options.outWidth / sample) > 1000 || (options.outHeight / sample) > 1000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
