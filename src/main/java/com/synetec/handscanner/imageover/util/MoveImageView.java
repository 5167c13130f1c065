/*
 * Makes an ImageView that the user can drag and pinch-zoom on an overlay layout. The constructor
 * records the parent layout's screen position. setimageView sets the starting position and layout
 * and attaches the touch listener to the controlled view. On ACTION_DOWN the listener records the
 * press point and the view position, and on two-finger moves it rescales the image matrix.
 * setTranslation turns a later raw finger position into a translation using those recorded points,
 * so an ACTION_DOWN must run first. The listener also writes the active view and a type value of 3
 * into static fields of ImageOverLaysActivity.
 */
package com.synetec.handscanner.imageover.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.handscanner.manage.ui.ImageOverLaysActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.ToastUtil;

public class MoveImageView extends ImageView {
    /**
     * The view that setimageView wires up; setTranslation moves it and the listener sizes its hit
     * area from its drawable and measured size.
     */
    MoveImageView textView;//实际控制的添加的自定义view
    /**
     * Screen position of the view at the last ACTION_DOWN, paired with statPress to turn finger
     * travel into a new translation.
     */
    PointF lineviewPoint = new PointF();
    PointF statPress = new PointF();//点击屏幕的点
    public int type = 0;
    float initYLocation,initXLocation;
    int raw=20;//相交的范围
    Context context;
    /**
     * Screen position of the parent layout, taken at construction; its y part is subtracted in
     * setTranslation to turn screen y into layout y.
     */
    int[] location1 ;
    int headHeight;
    public MoveImageView(Context context,int headHeight, int type, RelativeLayout relativeLayout) {
        super(context);
        this.context=context;
        location1 = new int[2];
        relativeLayout.getLocationOnScreen(location1);
        this.type = type;
        this.headHeight=headHeight;
    }

    public void setimageView(int icon, MoveImageView textView1, Context context) {
        this.textView = textView1;
        initYLocation = CommonUtil.getScreenHeight(context)/3*4;
        initXLocation =   headHeight*2;
        // Match-parent params make the view span its parent, so where the image sits inside it is
        // decided by the scale type and later by the image matrix.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setScaleType(ScaleType.CENTER_INSIDE);
        textView1.setX(initXLocation);
        textView1.setY(initXLocation);
        // The listener goes on textView1, the same view stored in textView, so hit tests and
        // matrix changes all refer to that one view.
        textView1.setOnTouchListener(new LineOntuchListener());
        textView1.setLayoutParams(layoutParams);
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
        try {
            //不改变线的宽度的平移
            float textViewMovedX = (toXdistance - statPress.x + lineviewPoint.x);
            float textViewMovedY = (toYdistance - statPress.y + lineviewPoint.y) - location1[1];

                textView.setTranslationY(textViewMovedY);
                textView.setTranslationX(textViewMovedX);
        } catch (Exception e) {
            ToastUtil.showToast(context,e.getMessage());
        }
    }


    /**
     * Runs a NONE/DRAG/ZOOM mode machine; matrix holds the transform being built and savedMatrix
     * the one captured when the gesture or zoom began, so each zoom step scales from a fixed base.
     */
    class LineOntuchListener implements OnTouchListener {

        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        Rect rect;

        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
        int mode = NONE;

        float oldDist = 1f;

        @Override
        public boolean onTouch(View arg0, MotionEvent motionEvent) {
            ImageView view = (ImageView) arg0;

            // MATRIX scale type is needed for setImageMatrix below to take effect; it replaces the
            // CENTER_INSIDE set in setimageView from the first touch on.
            view.setScaleType(ImageView.ScaleType.MATRIX);
            // The hit area is built lazily on the first touch and rebuilt after every handled
            // event.
            if(rect==null){
                initRect();
            }
            boolean isInRect=rect.contains((int) motionEvent.getX(),(int) motionEvent.getY());


            // Touches outside the image's scaled area return false, so this listener does not
            // consume them.
            if(!isInRect){
                return false;
            }
            // Masking strips the pointer index bits, so a second finger's down and up events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ImageOverLaysActivity.firstX = motionEvent.getRawX();
                    ImageOverLaysActivity.firstY = motionEvent.getRawY();
                    // Starts from the matrix currently shown, so a zoom continues from what is on
                    // screen.
                    matrix.set(view.getImageMatrix());
                    savedMatrix.set(matrix);

                    // While the soft keyboard is flagged as shown, the first tap only hides it and
                    // starts no drag.
                    if (ImageOverLaysActivity.isShowKeyInput == 1) {
                        CommonUtil.hiddenInput(context, arg0);
                        return true;
                    }
                    ImageOverLaysActivity.type = 3;
                    ImageOverLaysActivity.currentView = arg0;

                    int[] location = new int[2];
                    arg0.getLocationOnScreen(location);//获取在整个窗口的绝对坐标
                    // Pivot is set to the left edge at half the view height.
                    MoveImageView.setPivot(arg0, 0, arg0.getHeight()/2);
                    lineviewPoint.set(location[0], location[1]);//各自视图的当前位置
                    statPress.set(motionEvent.getRawX(), motionEvent.getRawY());//手指按下的位置
                    mode = DRAG;
                    Log.e("MotionEvent","ACTION_DOWN made="+mode);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(motionEvent);
                    // Zoom only starts when the two fingers are more than 10 px apart, which also
                    // keeps oldDist, the later divisor, away from zero.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        mode = ZOOM;
                    }
                    Log.e("MotionEvent","ACTION_POINTER_DOWN made="+mode);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) { //线的移动事件处理

                        Log.e("MotionEvent","ACTION_MOVEING made="+mode);
                        // In DRAG mode the matrix is reset to savedMatrix and false is returned
                        // before setImageMatrix, so a one-finger move changes nothing in this
                        // listener.
                        matrix.set(savedMatrix);
                        return false;
                    } else if (mode == ZOOM) {
                        float newDist = spacing(motionEvent);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // Scale is relative to the finger distance at ACTION_POINTER_DOWN and
                            // is applied to savedMatrix around the view centre; fingers 100 px
                            // apart then and 150 px now give 1.5.
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, textView.getWidth()/ 2,
                                    textView.getHeight() / 2);
                        }
                    }
                    Log.e("MotionEvent","ACTION_MOVE  mode="+mode);
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    Log.e("MotionEvent","ACTION_UP made="+mode);
                    // Returning here skips the matrix update and hit-area rebuild for the final
                    // event.
                    return false;
                case MotionEvent.ACTION_POINTER_UP:
                    Log.e("MotionEvent","ACTION_POINTER_UP made="+mode);
                    mode = DRAG;
                    break;
            }
            view.setImageMatrix(matrix);
            // Rebuilt because the scale just applied changes the image's visible size.
            initRect();
            return true;

        }

        private void initRect() {

            // Hit rectangle = drawable size times the matrix's x and y scale, at least 200 px each
            // way, centred in the view. Example: a 100x80 drawable at scale 1.5 gives 150x120,
            // raised to 200x200, so in a 600x400 view the rect is (200, 100, 400, 300).
            int width=textView.getDrawable().getBounds().width();

            int height=textView.getDrawable().getBounds().height();

            Matrix matrix=textView.getImageMatrix();
            // getValues needs at least 9 slots; index 0 holds the x scale and index 4 the y scale.
            float[] f=new float[10];
            matrix.getValues(f);
           // 缩放比率
           float scaleX = f[0];
           float scaleY = f[4];

           width= (int) (width*scaleX);

            height= (int) (height*scaleY);
            if(width<200){
                width=200;
            }
            if(height<200){
                height=200;
            }


            rect=new Rect(textView.getWidth()/2-width/2,textView.getHeight()/2-height/2,textView.getWidth()/2+width/2,textView.getHeight()/2+height/2);
        }

        /**
         * 多点触控时，计算最先放下的两指距离
         *
         * @param event
         * @return
         */
        private float spacing(MotionEvent event) {
            // Distance between pointers 0 and 1; with fewer than two pointers it returns 0, which
            // the 10 px checks treat as too close to zoom.
            if (event.getPointerCount() >= 2) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            } else {
                return 0;
            }
        }
    }
}
