/*
 * Makes a TextView overlay that can be dragged or, when grabbed near its bottom-right corner,
 * resized. setlineParams styles it, places it and attaches the touch listener. On ACTION_DOWN the
 * listener records the view's screen position and the press point and picks drag or resize in
 * switchwhich. setTranslation then uses those values on each later finger position. The listener
 * also writes the current view and a type value of 1 into static fields of ImageOverLaysActivity.
 */
package com.synetec.handscanner.imageover.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageOverLaysActivity;
import com.synetec.handscanner.util.CommonUtil;

public class MoveTextView extends TextView {
    MoveTextView textView;//实际控制的添加的自定义view
    PointF lineviewPoint = new PointF();
    PointF statPress = new PointF();//点击屏幕的点

    //linerTextView画布绑定参数
    public String textStr, toothStr, holeStr, voltageStr, electriCurrentStr, diameterStr,
            powerStr, holeNumStr, toothNumStr,toothSize,toothThickness,customStr,customStr2,customStr3;
    public int toothStyle,holeStyle;
    public int textType = 0;
    Context context;
    /**
     * Parent layout screen position captured at construction; its y part converts screen y into
     * layout y in both drag and resize.
     */
    int[] location1;
    int headHeight;
    /**
     * 0 means setTranslation drags the view, 1 means it resizes it; chosen again on every
     * ACTION_DOWN.
     */
    int switchwhich = 0;
    /**
     * Set when setlineParams applies the bordered background; the resize zone only switches to
     * resizing while this is true.
     */
    public boolean isShowBg = false;
    public MoveTextView(Context context,int headHeight, RelativeLayout main) {
        super(context);

        this.context = context;
        this.headHeight=headHeight;
        location1 = new int[2];
        main.getLocationOnScreen(location1);

    }

    //linerTextView修改属性
    public void setlineParams(MoveTextView textView, Context context, int textType) {
        this.textView = textView;
        this.textType = textType;
        setTextColor(getResources().getColor(R.color.red_color));
        setHintTextColor(getResources().getColor(R.color.red_color));
        setBackgroundResource(R.drawable.red_line_color);
        isShowBg = true;
        setHint("请输入值");
        // textType 3 aligns text left; every other type centres it.
        setGravity(textType==3?Gravity.LEFT :Gravity.CENTER);//靠左显示

        // 150 dip wide and wrap-content high; the same params object goes on this view and on
        // textView.
        RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 150), RelativeLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(lineparams);//线的dpi宽*dpi高
        // Starting position is 100 dip from the left and 200 dip from the top of the layout.
        setX(CommonUtil.dip2px(context, 100));
        setY(CommonUtil.dip2px(context, 100) * 2);//放到中间去
        textView.setOnTouchListener(new LineOntuchListener());//触摸事件
        textView.setLayoutParams(lineparams);

    }

    public void setvlaudate(String value) {
        setText(value);
    }

    public static void setPivot(View v, float x, float y) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);//获取在整个窗口的绝对坐标
        //x,y是点击的点
        v.setPivotX(x);
        v.setPivotY(y);
    }


    //移动事件的处理
    public void setTranslation(float toXdistance, float toYdistance) {
        if (switchwhich == 0) {//拖拽线
            //不改变线的宽度的平移
            float textViewMovedX = (toXdistance - statPress.x + lineviewPoint.x);
            float textViewMovedY = (toYdistance - statPress.y + lineviewPoint.y) - location1[1];

            textView.setTranslationY(textViewMovedY);
            textView.setTranslationX(textViewMovedX);
        } else {//拉伸线宽度
            // The new size is the distance from the view's top-left screen corner, recorded at
            // ACTION_DOWN, to the finger; a view at x 100 and a finger at x 400 give w = 300. A
            // size at or below 20 dip high or 30 dip wide is ignored and the last size stays.
            int w = (int) (toXdistance - lineviewPoint.x);
            int h = (int) (toYdistance - lineviewPoint.y);
            if (h <= CommonUtil.dip2px(context, 20)
                    || w <= CommonUtil.dip2px(context, 30)) {
                return;
            }
            RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(w, h);
            setGravity(textType==3?Gravity.LEFT :Gravity.CENTER);//靠左显示
            setLayoutParams(lineparams);//线的dpi宽*dpi高
            // Position is reset to the recorded top-left corner, so the box grows and shrinks away
            // from that corner.
            setX(lineviewPoint.x);
            setY(lineviewPoint.y - location1[1]);//y要去掉标题的高（实际点的位置是父布局的原始位置，所以要减去头部的高度）
        }
    }

    //旋转事件处理
    public void setrotate(float rotation) {
        setRotation(rotation);
    }

    /**
     * A value of 0 leaves size or colour unchanged, so colour 0 (transparent) cannot be set here.
     * Text size is in dip.
     */
    public void setRectTV(int wordSize, int wordColor) {
        if (wordSize != 0) {
            // Size is applied to textView while colour goes to this view; a 0 in either argument
            // leaves that property as it is.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, wordSize);//设置字号
        }
        if (wordColor != 0) {
            setTextColor(wordColor);//设置文字颜色
            setHintTextColor(wordColor);//设置提示语文字颜色

        }
    }

    class LineOntuchListener implements OnTouchListener {


        @Override
        public boolean onTouch(View arg0, MotionEvent motionEvent) {
            // Only ACTION_DOWN is handled, compared on the unmasked action; false is returned so
            // the event carries on to the view's own touch handling.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (ImageOverLaysActivity.isShowKeyInput == 1) {
                        CommonUtil.hiddenInput(context, arg0);
                        return true;
                    }
                    ImageOverLaysActivity.type = 1;
                    ImageOverLaysActivity.currentView = arg0;

                    int[] location = new int[2];
                    arg0.getLocationOnScreen(location);//获取在整个窗口的绝对坐标
                    MoveTextView.setPivot(arg0, 0, arg0.getHeight() / 2);

                    lineviewPoint.set(location[0], location[1]);//各自视图的当前位置
                    statPress.set(motionEvent.getRawX(), motionEvent.getRawY());//手指按下的位置

                    // Resize zone is the right third of the width and the lower half of the
                    // height; for a 300x60 view that is x >= 200 and y >= 30.
                    if (motionEvent.getX() >= arg0.getWidth() - arg0.getWidth() / 3 && motionEvent.getY() >= arg0.getHeight() - arg0.getHeight() / 2) {//右下角的1/3
                        if (isShowBg) {
                            switchwhich = 1;
                        } else {
                            switchwhich = 0;
                        }
                    } else {
                        switchwhich = 0;
                    }

                    break;
            }

            return false;

        }

    }

}
