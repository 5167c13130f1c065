/*
 * Builds a new ARGB bitmap of the given size and copies the source into its top-left corner,
 * unscaled. It then draws translucent white text rotated -30 degrees about the center, either
 * tiled over the whole image or as one centered line.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片水印
 */
public class ImageWaterMaskUtils {

    /**
     * 在图片上斜向平铺半透明文字水印，返回新图
     *
     * @param tile        true平铺整张图，false只在中间画一行
     * @param recycleSrc  true时回收原图
     */
    public static Bitmap getMarkTextBitmap(Context context, String text, int width, int height, Bitmap src, boolean tile, boolean recycleSrc) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(90, 255, 255, 255));
        // Text size is a twentieth of the longer side, e.g. 50 px for a 1000x800 bitmap.
        paint.setTextSize(Math.max(width, height) / 20f);
        float textWidth = paint.measureText(text);
        canvas.save();
        canvas.rotate(-30, width / 2f, height / 2f);
        if (tile) {
            // The loops run from minus one size to twice the size so the rotated grid still
            // reaches the corners. Rows are four text sizes apart; columns step by the text width
            // plus two text sizes.
            for (float y = -height; y < height * 2; y += paint.getTextSize() * 4) {
                for (float x = -width; x < width * 2; x += textWidth + paint.getTextSize() * 2) {
                    canvas.drawText(text, x, y, paint);
                }
            }
        } else {
            canvas.drawText(text, (width - textWidth) / 2, height / 2f, paint);
        }
        // Undoes the rotation before the canvas is dropped.
        canvas.restore();
        if (recycleSrc && src != result) {
            src.recycle();
        }
        return result;
    }
}
