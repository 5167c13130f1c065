/*
 * Holds the position, text and hit rectangle of a text label placed on an SVG drawing. The
 * constructors and updateData store the label's left x, anchor y, measured width, and size reduced
 * by padding, and then build rect. Labels wider than 30 get a rectangle spanning their width, and
 * narrower ones get a square with sides of 2 × RECT_SIZE centred on the text's midpoint.
 * getSelectRect derives from rect a tighter box around the text itself, with a margin of padding.
 */
package com.synetec.handscannerupdate.market.svg;

import android.graphics.Rect;
import android.graphics.RectF;

public class SvgPointBean {
    public float x;
    public float y;
    public float textWidth;
    private float textSize;
    public String value;
    public Rect rect;
    /**
     * Shrinks the stored textSize and pads the selection box in getSelectRect.
     */
    private final int padding = 2;
    /**
     * Half the height of rect, and also half its width for narrow labels, in unscaled units.
     */
    public static final int RECT_SIZE = 15;

    public SvgPointBean(float x, float textWidth, float y, String value, float textSize) {
        this.x = x;
        this.y = y;
        this.textWidth = textWidth;
        this.textSize = textSize - padding;
        // Example: x=100, textWidth=20, y=50, textSize=12 gives a stored textSize of 10. Since 20
        // is not above 30, rect is (95, 30, 125, 60), a square 30 wide centred on x 110. With
        // textWidth 40 the first branch gives (100, 30, 140, 60).
        if (Math.round(textWidth) > 30) {
            rect = new Rect((int) (x), (int) y - RECT_SIZE - (int) this.textSize / 2,
                    (int) (x + this.textWidth), (int) y + RECT_SIZE - (int) this.textSize / 2);
        } else {
            rect = new Rect((int) (x - RECT_SIZE + this.textWidth / 2), (int) y - RECT_SIZE - (int) this.textSize / 2,
                    (int) (x + RECT_SIZE + this.textWidth / 2), (int) y + RECT_SIZE - (int) this.textSize / 2);
        }

        this.value = value;
    }

    public SvgPointBean(float x, float textWidth, float y, String value, float textSize, float scale) {
        this.x = x;
        // The stored y moves down by half the scaled RECT_SIZE, while the rect below is still
        // computed from the y argument as passed.
        this.y = RECT_SIZE * scale / 2 + y;
        this.textWidth = textWidth * scale;
        this.textSize = textSize * scale - padding;
        // This tests the scaled textWidth against a threshold multiplied by scale.
        if (Math.round(this.textWidth) > 30 * scale) {
            // The left edge here uses the x argument, and the rect height is 2 × RECT_SIZE ×
            // scale.
            rect = new Rect((int) (x), (int) (y - RECT_SIZE * scale) - (int) this.textSize / 2,
                    (int) (x + this.textWidth), (int) (y + RECT_SIZE * scale) - (int) this.textSize / 2);
        } else {
            rect = new Rect((int) (x - RECT_SIZE * scale + this.textWidth / 2), (int) (y - RECT_SIZE * scale) - (int) this.textSize / 2,
                    (int) (x + RECT_SIZE * scale + this.textWidth / 2), (int) (y + RECT_SIZE * scale) - (int) this.textSize / 2);
        }

        this.value = value;
    }

    /**
     * Repeats the first constructor's arithmetic but changes the existing rect in place, so any
     * code holding that Rect sees the new bounds without a new allocation.
     */
    public void updateData(float x, float textWidth, float y, String value, float textSize) {
        this.x = x;
        this.y = y;
        this.textWidth = textWidth;
        this.textSize = textSize - padding;
        if (Math.round(textWidth) > 30) {
            rect.left = (int) (x);
            rect.top = (int) y - RECT_SIZE - (int) this.textSize / 2;
            rect.right = (int) (x + this.textWidth);
            rect.bottom = (int) y + RECT_SIZE - (int) this.textSize / 2;
        } else {
            rect.left = (int) (x - RECT_SIZE + this.textWidth / 2);
            rect.top = (int) y - RECT_SIZE - (int) this.textSize / 2;
            rect.right = (int) (x + RECT_SIZE + this.textWidth / 2);
            rect.bottom = (int) y + RECT_SIZE - (int) this.textSize / 2;
        }

        this.value = value;
    }

    public RectF getSelectRect() {
        if (textWidth > 30) {
            return new RectF(rect.left - padding, y - textSize - padding, rect.right + padding, y + padding + padding);
        } else {
            // With the narrow example above, rect (95, 30, 125, 60) maps to (98, 38, 122, 54).
            // That is the text's own span from 100 to 120 plus padding, from y − textSize − 2 down
            // to y + 4.
            return new RectF(rect.left + RECT_SIZE - textWidth / 2 - padding, y - textSize - padding, rect.right - RECT_SIZE + textWidth / 2 + padding, y + padding + padding);
        }
    }
}
