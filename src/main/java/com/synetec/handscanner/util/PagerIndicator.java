/*
 * Draws a row of page dots near the bottom of the view, with a highlighted dot that slides between
 * them. move stores the dot count and the highlight offset, clamps the offset, and calls
 * invalidate so onDraw repaints. Both methods use the radius field: onDraw resets it from
 * LayoutParamentUtils.dip2px on every draw, while move uses whatever value radius holds at that
 * moment, which is the initial 6 until the first draw.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.synetec.handscanner.R;

public class PagerIndicator extends View {

    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mPaint3;
    /**
     * Only this starting value is used by move calls made before the first onDraw; after that,
     * onDraw overwrites it on every frame.
     */
    private float radius=6;
    private float offset;
    private int num;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        radius= LayoutParamentUtils.dip2px(getContext(),3);
        // Dot centres are 4*radius apart, starting here; for example width 300, radius 9 and num 3
        // give start_x 150-27=123 and dots at 123, 159 and 195.
        int start_x= (int) (getWidth()/2-(num-1)*1.5*(radius));
        int y= (int) (getHeight()-(radius*3));
        for( int i=0;i<num;i++){
            canvas.drawCircle(start_x+i*4*(radius),y,radius,mPaint1);
            canvas.drawCircle(start_x+i*4*(radius),y , radius-LayoutParamentUtils.dip2px(getContext(),1),mPaint2);
        }
        // Drawn after the loop so the highlight is painted over the dots; its x is start_x plus
        // the offset that move last set.
        canvas.drawCircle(start_x+offset,y,radius-LayoutParamentUtils.dip2px(getContext(),0.5f),mPaint3);
    }

    /**
     * 移动圆点
     *
     * @param position 第几页
     * @param offset   偏移量
     * @param num      圆点个数，最大移动距离为 4*(num-1)*radius
     */
    public void move(int position, float offset, int num) {
        this.num = num;
        // Example with radius 9 and num 3: position 4 and offset 0.5 give 4*(4%3)*9 + 4*0.5*9 = 36
        // + 18 = 54, which is under the clamp of 72; a num of zero makes position % num throw
        // ArithmeticException.
        this.offset = (4 * (position % num) * radius) + (4 * offset * radius);
        float max = (4 * (num - 1)) * (radius);
        if (this.offset > max)
            this.offset = max;
        invalidate();
    }

    private void initPaint() {
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setColor(Color.parseColor("#00000000"));
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setStrokeWidth(2);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(Color.parseColor("#E6E6E6"));
        mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setColor(getResources().getColor(R.color.color_main));
    }

}
