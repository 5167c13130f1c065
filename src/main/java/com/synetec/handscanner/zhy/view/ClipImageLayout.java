/*
 * Crop layout: a zoomable PhotoView fills it, and a white square frame is drawn on top, inset 20
 * dp left and right and centred vertically. The constructor loads the image named by source(),
 * which subclasses override to read other screens' static fields. clip renders the PhotoView into
 * a layout-sized bitmap and cuts out the framed square.
 */
package com.synetec.handscanner.zhy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.synetec.handscanner.image.PhotoView;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.util.ImageLoader;

/**
 * 图片裁剪：图片可缩放拖动，裁出中间的正方形框(左右各留20dp)
 */
public class ClipImageLayout extends RelativeLayout {
    private final PhotoView imageView;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        padding = (int) (20 * getResources().getDisplayMetrics().density);
        imageView = new PhotoView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // source() runs from this constructor, before any subclass field is initialised, so
        // overrides rely on static state only.
        String source = source();
        if (source != null) {
            ImageLoader.getInstance().loadImage(source, imageView);
        }
    }

    /** 要裁剪的图片(本地路径或网络地址) */
    protected String source() {
        return ImageDisposeActivity.imageUrl;
    }

    private int side() {
        // The square's side length: a width of 1080 at density 3 gives padding 60 and side 960.
        return getWidth() - 2 * padding;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The top edge that centres the square: a height of 1600 with side 960 gives 320.
        int top = (getHeight() - side()) / 2;
        canvas.drawRect(padding, top, padding + side(), top + side(), border);
    }

    /** 裁剪框内的图片 */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        // Uses the same geometry as the frame, so the result matches what the user sees inside it.
        // The layout must be at least as tall as the side, or createBitmap throws.
        return Bitmap.createBitmap(bitmap, padding, (getHeight() - side()) / 2, side(), side());
    }
}
