/*
 * Loads a car body PNG by file name from a directory, returning null when either argument is null
 * or the file does not exist.
 */
package com.mj.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 从资源目录加载车身图片：车身图为 “车身.png”，中间底图为 “车身_bottom.png”
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(String carBody, String dirPath, boolean center) {
        if (dirPath == null || carBody == null) return null;
        // With carBody "SUV" and center true, the file is "SUV_bottom.png"; with center false it
        // is "SUV.png".
        File file = new File(dirPath, carBody + (center ? "_bottom" : "") + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
