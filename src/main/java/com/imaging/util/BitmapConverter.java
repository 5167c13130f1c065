/*
 * Prepares bitmaps for a receipt printer: a desaturated ARGB copy, and a GS v 0 raster command
 * that packs one bit per pixel with the leftmost pixel in the most significant bit.
 */
package com.imaging.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 打印图片转换：灰度图、ESC/POS 光栅位图指令
 */
public class BitmapConverter {

    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawing through a zero-saturation color filter yields gray pixels; the source bitmap is
        // left unchanged.
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /**
     * GS v 0 光栅位图指令：每行 (宽+7)/8 字节，亮度低于 128 的点打印为黑
     */
    public static byte[] toRasterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        // Eight header bytes are followed by the rows. A width of 384 gives 48 bytes per row; a
        // width of 10 gives 2 bytes, and the last 6 bits of each row stay 0 as padding.
        byte[] data = new byte[8 + widthBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // Width in bytes and height are written low byte first, so each value must fit in 16 bits.
        data[4] = (byte) (widthBytes & 0xff);
        data[5] = (byte) (widthBytes >> 8);
        data[6] = (byte) (height & 0xff);
        data[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // The weights 299/587/114 are scaled by 1000 to keep the math in integers; pure
                // red gives 255*299/1000 = 76, which is dark enough to print.
                int luminance = (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
                // Pixels with alpha of 127 or less count as white whatever their color.
                if (((pixel >>> 24) > 127) && luminance < 128) {
                    // For x = 10 the bit goes into row byte 1 with mask 0x80 >> 2 = 0x20.
                    data[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
