/*
 * Wraps a Picture recorded by SVGParser. The package-private constructor limits creation to this
 * package, and each createPictureDrawable call returns a new drawable over the same Picture.
 */
package com.synetec.handscannerupdate.market.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * 解析好的 SVG 图：内容记录在 Picture 里
 */
public class SVG {

    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}
