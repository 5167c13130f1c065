/*
 * Static image helpers built on Android bitmaps and ZXing. They cover QR codes drawn pixel by
 * pixel on a chosen background, with an optional logo in the center, plus vertical merging,
 * rotation, JPEG saving, base64 conversion and decoding from a file or a URL. Several methods
 * catch exceptions and return null; downloadImage lets its exceptions propagate.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synetec.handscannerupdate.interface_modle.ISaveBitmapCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 图片工具：二维码、旋转、合并、保存、base64
 */
public class BitmapUtil {

    private static Bitmap qrCode(String content, int size, int background) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode, and a margin of one module keeps a thin quiet zone
        // instead of the wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The array is row-major: pixel (x, y) sits at y*size+x, which matches createBitmap with a
        // stride equal to size.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /** 二维码(透明底)，失败为null */
    public static Bitmap createQRCode(String content, int size) {
        try {
            return qrCode(content, size, Color.TRANSPARENT);
        } catch (Exception e) {
            return null;
        }
    }

    /** 二维码(白底)，失败为null */
    public static Bitmap createQRCodeBgWhite(String content, int size) {
        try {
            return qrCode(content, size, Color.WHITE);
        } catch (Exception e) {
            return null;
        }
    }

    /** 中间带logo的二维码 */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        Bitmap bitmap = createQRCodeBgWhite(content, size);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        // A bitmap created from a pixel array is immutable, and Canvas needs a mutable one, so the
        // code is drawn into a copy.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The logo covers one fifth of each side; with size 500 it is 100x100 and is drawn at
        // (200, 200).
        int logoSize = size / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        new Canvas(result).drawBitmap(scaled, (size - logoSize) / 2f, (size - logoSize) / 2f, null);
        return result;
    }

    /**
     * Malformed base64 makes decode throw, which gives null; bytes that are not an image also give
     * null from decodeByteArray.
     */
    public static Bitmap getBase64StrImage(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from available() and filled with a single read; a negative read
            // count is clamped to 0, which yields an empty string.
            byte[] data = new byte[in.available()];
            int n = in.read(data);
            return Base64.encodeToString(data, 0, Math.max(n, 0), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** 保存为jpg到应用图片目录，返回路径(失败为null)，callback可为null */
    public static String saveJpeg(Context context, Bitmap bitmap, ISaveBitmapCallback callback) {
        // Falls back to internal storage when external storage is unavailable. The name is the
        // current time in milliseconds, so two saves in the same millisecond write to the same
        // file.
        File dir = context.getExternalFilesDir("images");
        File file = new File(dir != null ? dir : context.getFilesDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            if (callback != null) {
                callback.failueBitmap(e.getMessage());
            }
            return null;
        }
        if (callback != null) {
            callback.sucessBitmap(file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    /** 下载网络图片(需在子线程调用) */
    public static Bitmap downloadImage(String url) throws Exception {
        // Blocking network read; decodeStream returns null if the response is not an image.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** 竖向拼接，宽度取最宽的一张 */
    public static Bitmap mergeImages(List<Bitmap> bitmaps) {
        // Null entries are skipped. Example: 300x100 and 200x50 give a 300x150 result, with the
        // narrower image left-aligned over white.
        int width = 0, height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width = Math.max(width, b.getWidth());
                height += b.getHeight();
            }
        }
        // An empty list, or a list of only nulls, returns null.
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, 0, top, null);
                top += b.getHeight();
            }
        }
        return result;
    }

    /** 顺时针旋转degree度 */
    public static Bitmap adjustPhotoRotation(Bitmap bm, int degree) {
        Matrix m = new Matrix();
        // Rotates about the center, and createBitmap sizes the output to the rotated bounds, so 90
        // degrees swaps width and height.
        m.setRotate(degree, bm.getWidth() / 2f, bm.getHeight() / 2f);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    public static Bitmap adjustPhotoRotationOther(Bitmap bm, int degree) {
        return adjustPhotoRotation(bm, degree);
    }

    /** 读取本地图片 */
    public static Bitmap getSDCardImg(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
