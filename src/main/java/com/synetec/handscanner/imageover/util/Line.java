/*
 * Draws an adjustable measuring line over an image. A Line view holds a thin coloured stripe, and
 * separate dot views for both ends plus a text label are placed in the surrounding container using
 * trigonometry on the line's screen position, rotation and horizontal scale. On ACTION_DOWN, the
 * touch listener on the line records whether the body or the right end was hit and stores the
 * start positions. setTranslation then moves the line, and setRightRotate stretches and rotates it
 * about its left mid-point; both first remove the dots and label, which the add methods rebuild
 * from the new geometry. Selection and keyboard state are shared with the activity through its
 * static type, currentView and isShowKeyInput fields.
 */
package com.synetec.handscanner.imageover.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageOverLaysActivity;
import com.synetec.handscanner.util.CommonUtil;

/**
 * setlineParams has to run before the other methods, because they read myLayoutParams, lineWidth
 * and lineHeight. addTextView needs this view to already have a RelativeLayout parent. setLineRect
 * with a nonzero size needs both end dots, and with a nonzero colour it recolours them only once
 * addline has created the stripe.
 */
public class Line extends RelativeLayout {
    public TextView tvView;
    /**
     * Set on ACTION_DOWN to the line's on-screen top-left corner; setTranslation and
     * setRightRotate both measure pointer movement from it.
     */
    PointF lineviewPoint = new PointF();//移动之间的坐标
    PointF statPress = new PointF();//开始按下坐标
    public int ontuchIsWho;//手指触碰点到底是谁，ontuchIsWho = 0 表示点中了线，ontuchIsWho = 2 表示点中了TextView   ontuchIsWho = 3 表示点中了右点
    int headHeight;//头部高度
    /**
     * The Line whose geometry and child views the methods read and write. Some calls, such as
     * tvView.setTextColor, act on this instance directly, so they reach the same label only when
     * myLayoutParams is this Line.
     */
    Line myLayoutParams;//线控件
    String valueStr = "请输入数值";//显示字符串
    int lineHeight;//长线的高度
    int lineWidth;//长线的宽度

    int trangleHeight;//端点高度
    int trangleWidth;//端点宽度
    /**
     * Offset of the label from the line, 5dp, used in restartLocationText.
     */
    int height;//距离线底部多少距离

    public View leftView;
    public View rightView;
    public  String value1;
    public  String value2;
    public   String value3;
    public  int lehgthPosition;
    public  int unitPosition;
    int color_line;
    Context context;
    /**
     * Screen position of the container, captured once in the constructor; its y is subtracted from
     * screen y values to get container-relative y for the dots, label and line translation.
     */
    int[] location1;
    View view;
    int color;//颜色
    int size;//文本大小

    public Line(Context context, RelativeLayout rlContentTemp) {
        super(context);
        this.context = context;
        //控件距离头部高度
        location1 = new int[2];
        rlContentTemp.getLocationOnScreen(location1);
        //三角形高度
        trangleHeight = CommonUtil.dip2px(context, 10);
        //三角形宽度
        trangleWidth = CommonUtil.dip2px(context, 10);
        //距离线底部多少距离
        height=CommonUtil.dip2px(context, 5);
    }

    //初始化线的属性
    public void setlineParams(int headHeight, Line myLayoutParams, Context context) {
        this.headHeight = headHeight;
        this.myLayoutParams = myLayoutParams;
        //默认线的宽度
        lineWidth = CommonUtil.dip2px(context, 200);
        //默认线的高度
        lineHeight = CommonUtil.dip2px(context, 20);
        // The Line is 20dp tall while the visible stripe from addline is 3dp, so touches land in a
        // band wider than what is drawn.
        LayoutParams layoutParams = new LayoutParams(lineWidth, lineHeight);
        //默认线所在位置
        int X = CommonUtil.getScreenWidth(context) / 3;
        // Both coordinates are a third of the screen width; on a 1080px-wide screen the line
        // starts at (360, 360).
        int Y = CommonUtil.getScreenWidth(context) / 3;
        myLayoutParams.setX(X);
        myLayoutParams.setY(Y);
        //线的触碰
        LineOntuchListener listener = new LineOntuchListener();
        myLayoutParams.setOnTouchListener(listener);
        // Together with the pivot set next at (0, lineHeight/2), rotation and scaleX act around
        // the vertical middle of the left end, which is the point the left dot and the
        // setRightRotate distance are measured from.
        myLayoutParams.setLayoutParams(layoutParams);//动态对长线属性的修改
        //设置中心点
        setPivot(myLayoutParams, 0, (float) (lineHeight / 2.0));
    }

    public class LineOntuchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled here; it decides what later moves do by setting
            // ontuchIsWho and the start points.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //判断是否已经有键盘显示了
                if (ImageOverLaysActivity.isShowKeyInput == 1) {
                    CommonUtil.hiddenInput(context, v);//隐藏键盘
                    // Consuming the down means a tap while the keyboard is up only hides it and
                    // selects nothing.
                    return true;
                }
                ImageOverLaysActivity.type = 0;//线
                ImageOverLaysActivity.currentView = v;
                // Touches in x left of the last 25dp move the line; touches in the last 25dp
                // resize and rotate it. With width 600px at 3x density, resize starts at 525.
                if (event.getX() < v.getWidth() - CommonUtil.dip2px(context, 25)) {//右侧三角以外的地方
                    ontuchIsWho = 0;
                    //点到了线上,获取线的坐标
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    lineviewPoint.set(location[0], location[1]);
                    // Raw pointer position at touch-down; setTranslation adds the pointer's later
                    // offset from it to lineviewPoint.
                    statPress.set(event.getRawX(), event.getRawY());
                } else if (event.getX() >= v.getWidth() - CommonUtil.dip2px(context, 25)) {//如果点到了右侧三角
                    // No start pointer is stored for the right end, because setRightRotate works
                    // from the absolute pointer position relative to the line's corner.
                    ontuchIsWho = 3;
                    //点到了右三角,缩放
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    lineviewPoint.set(location[0], location[1]);
                }
            }
            // Returning false does not consume the down event, so the view's own handling and its
            // parents still receive it.
            return false;
        }

        ;

    }

    class TextViewOntuchListener implements OnTouchListener {
        public TextViewOntuchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //判断是否已经有键盘显示了
                if (ImageOverLaysActivity.isShowKeyInput == 1) {
                    CommonUtil.hiddenInput(context, v);//隐藏键盘
                    return true;
                }
                ImageOverLaysActivity.type = 0;//线
                // Touching the label selects the owning line, not the label view, as the current
                // view.
                ImageOverLaysActivity.currentView = myLayoutParams;
                ontuchIsWho = 2;//文字
            }
            return false;
        }

        ;
    }


    public void setvalue(RelativeLayout rl, String valueStr, Context context) {
        // The text is stored even when no label exists yet, so a later addTextView shows it; an
        // existing label is updated and repositioned, since its width changes with the text.
        this.valueStr = valueStr;
        if (myLayoutParams.tvView != null) {
            myLayoutParams.tvView.setText(valueStr);
            restartLocationText(context);
        }
    }

    //设置中心点
    public static void setPivot(View view, float px, float py) {
        // Pivot coordinates are in the view's own pixels, before rotation and scale.
        view.setPivotX(px);
        view.setPivotY(py);
    }

    //添加中间线
    public void addline(Context context) {
        // A 200dp by 3dp stripe, vertically centred in the Line and red until setLineRect changes
        // its colour; setLineRect later replaces these layout params.
        view=new View(context);
        int line_width= CommonUtil.dip2px(context, 200);
        int line_height=CommonUtil.dip2px(context, 3);
        LayoutParams layoutParams1 = new LayoutParams(line_width,line_height );
        layoutParams1.addRule(CENTER_VERTICAL);
        view.setLayoutParams(layoutParams1);
        view.setBackgroundColor(getResources().getColor(R.color.red_color));
        addView(view);

    }
    //添加左边点
    public void addleftView(RelativeLayout rl, Context context) {
        myLayoutParams.leftView = new View(context);
        //判断线的颜色修改左点颜色
        if (color_line != 0) {
            if (color_line == context.getResources().getColor(R.color.red_color)) {//红色
                myLayoutParams.leftView.setBackgroundResource(R.mipmap.iv_cirlce2);
            } else if (color_line == Color.parseColor("#0000CD")) {//蓝CD
                myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_lan);
            } else if (color_line == context.getResources().getColor(R.color.yellow)) {//黄色
                myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_huang);
            } else if (color_line == context.getResources().getColor(R.color.black)) {//黑色
                myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_hei);
            } else if (color_line == context.getResources().getColor(R.color.white)) {//白色
                myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_bai_new);
            }
        } else {
            myLayoutParams.leftView.setBackgroundResource(R.mipmap.iv_cirlce2);
        }
        // Dot size is 10dp, or 15dp after setLineRect with size 8.
        LayoutParams leftLayoutParams = new LayoutParams(trangleWidth, trangleHeight);
        myLayoutParams.leftView.setLayoutParams(leftLayoutParams);
        int[] location = new int[2];
        // getLocationOnScreen gives the rotated top-left corner. The pivot lies lineHeight/2 from
        // it, perpendicular to the line, so x subtracts (lineHeight/2)·sin θ and y adds
        // (lineHeight/2)·cos θ, and half the dot size then centres the dot on the pivot. At θ=0
        // the dot centres at the corner's x and lineHeight/2 below its top.
        myLayoutParams.getLocationOnScreen(location);
        //左点的x坐标与旋转角度有关
        myLayoutParams.leftView.setX((float) (location[0] - (lineHeight / 2) * (Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2));
        myLayoutParams.leftView.setY((float) (location[1] - location1[1] + (lineHeight / 2) * (Math.cos(myLayoutParams.getRotation() * Math.PI / 180)) - trangleHeight / 2));//左点的y坐标与旋转角度有关
        //把圆圈加入到屏幕中
        rl.addView(myLayoutParams.leftView);

    }

    //右点
    public void addrightView(RelativeLayout rl, Context context) {
        myLayoutParams.rightView = new View(context);
        //修改右点图片资源
        if (color_line != 0) {
            if (color_line == context.getResources().getColor(R.color.red_color)) {//红色
                myLayoutParams.rightView.setBackgroundResource(R.mipmap.iv_cirlce2);
            } else if (color_line == Color.parseColor("#0000CD")) {//蓝CD
                myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_lan);
            } else if (color_line == context.getResources().getColor(R.color.yellow)) {//黄色
                myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_huang);
            } else if (color_line == context.getResources().getColor(R.color.black)) {//黑色
                myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_hei);
            } else if (color_line == context.getResources().getColor(R.color.white)) {//白色
                myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_bai_new);
            }
        } else {
            myLayoutParams.rightView.setBackgroundResource(R.mipmap.iv_cirlce2);
        }

        LayoutParams rightLayoutParams = new LayoutParams(trangleWidth, trangleHeight);
        myLayoutParams.rightView.setLayoutParams(rightLayoutParams);
        int[] location = new int[2];
        // The right dot starts from the same left-end point and moves lineWidth·scaleX along the
        // rotated direction. It is then pulled back by half a dot width along the line so the dot
        // sits inside the end. At θ=0, with 600px width, scale 1 and a 30px dot, its left edge is
        // at corner x + 600 − 15 − 15 = corner x + 570.
        myLayoutParams.getLocationOnScreen(location);
        Log.i("TAG", "宽度：" + myLayoutParams.getWidth());
        //右点修改X，y坐标都要根据旋转角度进行修改
        myLayoutParams.rightView.setX((float) (((location[0] + lineWidth * myLayoutParams.getScaleX() * Math.cos(myLayoutParams.getRotation() * Math.PI / 180) - +(lineHeight / 2) * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2) - trangleWidth / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180)));//右点的x坐标
        myLayoutParams.rightView.setY((float) (((location[1] - location1[1]) + lineWidth * myLayoutParams.getScaleX() * Math.sin(myLayoutParams.getRotation() * Math.PI / 180) - trangleHeight / 2 + (lineHeight / 2) * Math.cos(myLayoutParams.getRotation() * Math.PI / 180) - trangleWidth / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180))));//右点的y坐标
        //把圆圈加入到屏幕中
        rl.addView(myLayoutParams.rightView);
    }

    //重新定位textView
    private void restartLocationText(Context context) {
        //textView高度25dp
        int textHeight = CommonUtil.dip2px(context, 25);

        // The label is as wide as its text.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, textHeight);
        // Each call replaces the label's layout params, so any earlier size settings are
        // overwritten.
        tvView.setLayoutParams(textParams);

        int[] location = new int[2];
        myLayoutParams.getLocationOnScreen(location);
        Paint mPaint = tvView.getPaint();
        String str = tvView.getText().toString();
        // The text is measured directly with its paint, because the view's own width is not known
        // until the next layout pass.
        float strWidth = mPaint.measureText(str);
        //底部
        tvView.setX((float) (location[0] + lineWidth * myLayoutParams.getScaleX() / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180) - strWidth / 2-height*Math.sin(myLayoutParams.getRotation() * Math.PI / 180))+(float) ((textHeight/2)*Math.sin(myLayoutParams.getRotation() * Math.PI / 180)));//文本的x坐标
        //判断旋转角度，如果Cos小于0，需要将origin归0
        double origin = Math.cos(myLayoutParams.getRotation() * Math.PI / 180);
        // When the line points left (cos θ ≤ 0, |θ| ≥ 90°), the label is not lifted by its full
        // height.
        origin = (origin <= 0) ? 0 : origin;
        // At θ=0 and 3x density, height is 15px and textHeight is 75px, so y = line top −
        // container top + 15 − 75, and the label sits 60px above the line's top edge. x places the
        // label's centre at the line's midpoint, corrected for rotation.
        tvView.setY((float) ((location[1] - location1[1]) + height*Math.cos(myLayoutParams.getRotation() * Math.PI / 180)+ (float)(lineWidth * myLayoutParams.getScaleX() / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) -(float) (textHeight * origin)));
        //加上旋转角度
        tvView.setRotation(myLayoutParams.getRotation());
    }

    //添加文本框
    public void addTextView(RelativeLayout rl, Context context, String lineTvWhidDatas, String lineTvColorDatas) {
        // A fresh TextView is created on each call; any earlier label must already have been
        // removed from the container, as setTranslation and setRightRotate do.
        myLayoutParams.tvView = new TextView(context);
        myLayoutParams.tvView.setText(valueStr);
        if (color != 0) {
            tvView.setTextColor(color);
        } else {//默认红色
            tvView.setTextColor(context.getResources().getColor(R.color.red_color));
        }
        // A null string throws here. A value not listed keeps the default text size, and the color
        // switch below sets the preset color; a color saved by setLineRectTV is applied after it.
        switch (lineTvWhidDatas) {
            case "大":
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            case "中":
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                break;
            case "小":
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
        }
        // Colour names that match no case leave the colour chosen just above.
        switch (lineTvColorDatas) {
            case "红":
                tvView.setTextColor(getResources().getColor(R.color.red_color));
                tvView.setHintTextColor(getResources().getColor(R.color.red_color));
                break;
            case "黑":
                tvView.setTextColor(getResources().getColor(R.color.black));
                tvView.setHintTextColor(getResources().getColor(R.color.black));
                break;
            case "黄":
                tvView.setTextColor(getResources().getColor(R.color.yellow));
                tvView.setHintTextColor(getResources().getColor(R.color.yellow));
                break;
            case "蓝":
                tvView.setTextColor(Color.parseColor("#0000CD"));
                tvView.setHintTextColor(Color.parseColor("#0000CD"));
                break;

            case "白":
                tvView.setTextColor(getResources().getColor(R.color.white));
                tvView.setHintTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Zero means setLineRectTV has not chosen a size. setTextSize with one argument uses sp,
        // matching the unit setLineRectTV uses.
        if (size != 0) {
            myLayoutParams.tvView.setTextSize(size);
        }
        // Likewise a color saved by setLineRectTV wins over the color chosen by the switch.
        if (color != 0) {
            myLayoutParams.tvView.setTextColor(color);
        }
        //重新定位文本
        restartLocationText(context);

        //textview触碰
        TextViewOntuchListener listener = new TextViewOntuchListener();
        // The label's touch only selects the line and marks ontuchIsWho as 2; the label follows
        // drag moves only through setTranslation.
        myLayoutParams.tvView.setOnTouchListener(listener);
        //把textView加入到屏幕中
        ((RelativeLayout)getParent()).addView(tvView);
    }


    //设置移动距离
    public void setTranslation(Line myLayoutParams, RelativeLayout rl, float x, float y, float headHeight) {
        // In the label branch, headHeight is the parameter, not the field. The label's translation
        // comes from the same start points that the last line touch stored.
        if (ontuchIsWho == 2) {
            //拖动的是文字
            //横坐标
            float XtranslationX = x - statPress.x + lineviewPoint.x;
            // Unlike the line branch, this branch subtracts headHeight and not the container top.
            float XtranslationY = y - statPress.y - headHeight + lineviewPoint.y;
            //纵坐标
            myLayoutParams.tvView.setTranslationY(XtranslationY);
            myLayoutParams.tvView.setTranslationX(XtranslationX);

        } else {
            //移除两个小圆圈和文本
            if (myLayoutParams.leftView != null)
                rl.removeView(myLayoutParams.leftView);//把leftView从rl移除掉
            if (myLayoutParams.rightView != null)
                rl.removeView(myLayoutParams.rightView);//把rightView从rl移除掉
            if (myLayoutParams.tvView != null)
                rl.removeView(myLayoutParams.tvView);//把tvView从rl移除掉
            //横坐标
            float XtranslationX = x - statPress.x + lineviewPoint.x;
            //纵坐标
            float XtranslationY = y - statPress.y + lineviewPoint.y - location1[1];
            // Example: a down at raw (500, 800), with the line at (300, 600) and the container top
            // at 200. A move to (550, 850) gives translationX 550 − 500 + 300 = 350 and
            // translationY 850 − 800 + 600 − 200 = 450. The dots and label were removed above; the
            // add methods build new ones from the line's new position.
            myLayoutParams.setTranslationY(XtranslationY);
            myLayoutParams.setTranslationX(XtranslationX);

        }
    }

    //设置右点移动
    public void setRightRotate(Line myLayoutParams, RelativeLayout rl, float upX, float upY, int headHeight) {
        //移除两个小圆圈和文本
        if (myLayoutParams.leftView != null)
            rl.removeView(myLayoutParams.leftView);//把leftView从rl移除掉
        if (myLayoutParams.rightView != null)
            rl.removeView(myLayoutParams.rightView);//把rightView从rl移除掉
        if (myLayoutParams.tvView != null)
            rl.removeView(myLayoutParams.tvView);//把tvView从rl移除掉
        //x,y的位移
        float upXPD = upX - lineviewPoint.x;
        // Half the view height is subtracted so the vector runs from the pivot, the left end's
        // mid-point, rather than from the top corner. The scale set next is that vector's length
        // over the view width: dragging 300px from the pivot on a 600px line gives scaleX 0.5.
        float upYPD = upY - lineviewPoint.y - myLayoutParams.getHeight() / 2;

        //按拖动距离缩放线的长度
        myLayoutParams.setScaleX((float) (Math.sqrt(upYPD * upYPD + upXPD * upXPD) / myLayoutParams.getWidth()));

        //angle是旋转角度
        double angle = Math.atan((Math.abs(upYPD) / Math.abs(upXPD))) * 180 / Math.PI;
        // atan of |dy|/|dx| gives 0–90°, and the sign cases map it to the full circle (screen y
        // grows downward). (100, 100) stays 45; (100, −100) becomes −45; (−100, −100) becomes
        // −(180 − 45) = −135; and (−100, 100) becomes 180 − 45 = 135.
        if (upXPD >= 0 && upYPD < 0) {//第1象限
            angle = -angle;
        } else if (upXPD < 0 && upYPD <= 0) {//第2象限
            angle = -(180 - angle);
        } else if (upXPD < 0 && upYPD >= 0) {//第三象限
            angle = 180 - angle;
        }
        // Rotation is about the pivot set in setlineParams, so the left end stays in place while
        // the right end follows the pointer.
        myLayoutParams.setRotation((float) angle);


    }


    //修改文本大小
    public void setLineRectTV(int textSize, int textColor) {
        // Zero for either argument leaves that setting unchanged. Stored values are reapplied by
        // addTextView when the label is recreated, and the label is repositioned because a new
        // size changes its width.
        if (textSize != 0) {
            this.size = textSize;
            myLayoutParams.tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            restartLocationText(context);
        }
        if (textColor != 0) {
            this.color = textColor;
            myLayoutParams.tvView.setTextColor(textColor);
        }
    }


    //设置粗细，颜色
    public void setLineRect(int size, int color) {
        // size is the stripe thickness in dp; the stripe keeps the unscaled width, and scaleX on
        // the Line stretches it. Both end dots must already exist.
        if (size != 0) {
            int height = CommonUtil.dip2px(context, size);
            LayoutParams layoutParams = new LayoutParams(lineWidth, height);
            layoutParams.addRule(CENTER_VERTICAL);
            view.setLayoutParams(layoutParams);
            //修改端点显示位置
            int[] location = new int[2];
            // Thickness 8 gets 15dp dots, and any other nonzero thickness gets 10dp dots. The
            // fields are updated so later addleftView and addrightView calls use the same size.
            if(size==8){
                trangleHeight = CommonUtil.dip2px(context, 15);
                trangleWidth = CommonUtil.dip2px(context, 15);
                LayoutParams rightLayoutParams = new LayoutParams(trangleWidth, trangleHeight);
                myLayoutParams.rightView.setLayoutParams(rightLayoutParams);
                myLayoutParams.leftView.setLayoutParams(rightLayoutParams);
                myLayoutParams.getLocationOnScreen(location);

            }else{
                trangleHeight = CommonUtil.dip2px(context, 10);
                trangleWidth = CommonUtil.dip2px(context, 10);
                LayoutParams rightLayoutParams = new LayoutParams(trangleWidth, trangleHeight);
                myLayoutParams.rightView.setLayoutParams(rightLayoutParams);
                myLayoutParams.leftView.setLayoutParams(rightLayoutParams);
                myLayoutParams.getLocationOnScreen(location);
            }
            // The dots are re-centred with the same formulas as addleftView and addrightView,
            // because their size just changed.
            myLayoutParams.leftView.setX((float) (location[0] - (lineHeight / 2) * (Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2));
            myLayoutParams.leftView.setY((float) (location[1] - location1[1] + (lineHeight / 2) * (Math.cos(myLayoutParams.getRotation() * Math.PI / 180)) - trangleHeight / 2));//左点的y坐标


            //右点位置根据缩放后的线长和旋转角度计算
            myLayoutParams.rightView.setX((float) ((location[0] + lineWidth * myLayoutParams.getScaleX() * Math.cos(myLayoutParams.getRotation() * Math.PI / 180) - (lineHeight / 2) * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2 - trangleWidth / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180)));//右点的x坐标
            myLayoutParams.rightView.setY((float) ((location[1] - location1[1]) + lineWidth * myLayoutParams.getScaleX() * Math.sin(myLayoutParams.getRotation() * Math.PI / 180) - trangleHeight / 2 + (lineHeight / 2) * Math.cos(myLayoutParams.getRotation() * Math.PI / 180) - trangleWidth / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)));//右点的y坐标

        }
        if (color != 0) {
            //设置组件色值
            color_line = color;
            // The stripe and dots are recoloured only after addline has created the stripe; the
            // dots must also exist here.
            if (view != null) {
                view.setBackgroundColor(color);
                if(color==context.getResources().getColor(R.color.red_color)){//红色
                    myLayoutParams.leftView.setBackgroundResource(R.mipmap.iv_cirlce2);
                    myLayoutParams.rightView.setBackgroundResource(R.mipmap.iv_cirlce2);
                }else if(color==Color.parseColor("#0000CD")){//蓝CD
                    myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_lan);
                    myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_lan);
                }else if(color==context.getResources().getColor(R.color.yellow)){//黄色
                    myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_huang);
                    myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_huang);
                }else if(color==context.getResources().getColor(R.color.black)){//黑色
                    myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_hei);
                    myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_hei);
                }else if(color==context.getResources().getColor(R.color.white)){//白色
                    myLayoutParams.leftView.setBackgroundResource(R.mipmap.dian_bai_new);
                    myLayoutParams.rightView.setBackgroundResource(R.mipmap.dian_bai_new);
                }
            }
        }
    }


}
