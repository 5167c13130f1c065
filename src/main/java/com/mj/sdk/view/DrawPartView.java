/*
 * Custom layout that stacks three full-size image layers to show a car body picture for
 * DrawManager's current body type, and routes touches on the top layer to an ImageTouchHandler.
 * Construction reads custom padding, paint color and size attributes, builds the layers, loads the
 * bitmaps and registers for body-type changes, which reload everything. After layout, a posted
 * task measures the usable area, computes the minimum fit scale and centering offset, and passes
 * both to the handler. turnSurfaceChassis slides the bottom layer and toggles the ChassisOverlay
 * singleton.
 */
package com.mj.sdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mj.sdk.R;

import com.mj.sdk.util.BitmapLoader;
import com.mj.sdk.util.ResourceConfig;

public class DrawPartView extends RelativeLayout {
    private Context mContext;
    /**
     * Bitmap shown in the bottom layer and given to the touch handler; all scale and centering
     * math is based on its size.
     */
    private Bitmap mBottomBitmap;
    private static final String TAG = DrawPartView.class.getSimpleName();
    private ImageView mBottomImg;
    private ImageView mTopImg;
    private float mCustomPaddingLeft;
    private float mCustomPaddingTop;
    private float mCustomPaddingRight;
    private float mCustomPaddingBottom;
    private int mCustomColor;
    private float mCustomTextSize;
    /**
     * Content area of the bottom layer after padding, in pixels; zero until the posted measurement
     * runs.
     */
    private int mBottomWidth;
    private int mBottomHeight;
    private float minScaleR;
    private  ImageTouchHandler mListener;
    private float moffx;
    private  float moffy;
    /**
     * Working transform used only to compute the fit scale and offsets; no ImageView in this class
     * is given this matrix.
     */
    private Matrix matrix= new Matrix();

    /**
     * Reloads the images and rebuilds the touch handler whenever DrawManager reports a new body
     * type.
     */
    private DrawManager.CarBodyChangeListener onCarBodyChangeLisener= new DrawManager.CarBodyChangeListener() {
        @Override
        public void onCarBodyChanged(String carBody) {
            Log.d(TAG,"carBody: "+carBody);
            setCarViewImg();
        }
    };

    public DrawPartView(Context context) {
        this(context, null);
    }

    public DrawPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        //获得自定义属性
        getCustomAttr(attrs);
        init();
    }


    /**
     * Padding attributes default to 0, the paint color to #FF6700 and the paint size to 8, taken
     * as pixels because getDimension returns the default unconverted.
     */
    private void getCustomAttr(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DrawPartView);
        mCustomPaddingLeft = typedArray.getDimension(R.styleable.DrawPartView_draw_padding_left, 0);
        mCustomPaddingTop = typedArray.getDimension(R.styleable.DrawPartView_draw_padding_top, 0);
        mCustomPaddingRight = typedArray.getDimension(R.styleable.DrawPartView_draw_padding_right, 0);
        mCustomPaddingBottom = typedArray.getDimension(R.styleable.DrawPartView_draw_padding_bottom, 0);
        mCustomColor = typedArray.getColor(R.styleable.DrawPartView_draw_paint_color,Color.parseColor("#FF6700"));
        mCustomTextSize=typedArray.getDimension(R.styleable.DrawPartView_draw_paint_size,8);


    }

    private void init() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView centerImg = new ImageView(mContext);
        centerImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerImg.setLayoutParams(layoutParams);
        // Only the two lower layers get the custom padding; the top touch layer fills the whole
        // view.
        centerImg.setPadding((int) mCustomPaddingLeft, (int) mCustomPaddingTop, (int) mCustomPaddingRight, (int) mCustomPaddingBottom);

        //最底层
        mBottomImg = new ImageView(mContext);
        mBottomImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBottomImg.setLayoutParams(layoutParams);
        mBottomImg.setPadding((int) mCustomPaddingLeft, (int) mCustomPaddingTop, (int) mCustomPaddingRight, (int) mCustomPaddingBottom);

        //最顶层
        mTopImg = new ImageView(mContext);
        mTopImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mTopImg.setLayoutParams(layoutParams);
        mTopImg.setBackgroundColor(Color.TRANSPARENT);

        // Child order matters: index 0 is the body outline, 1 the bottom image, 2 the transparent
        // touch layer drawn above them.
        this.removeAllViews();
        addView(centerImg, 0);
        addView(mBottomImg,1);
        addView(mTopImg, 2);


        // Must follow the addView calls, because setCarViewImg reaches the outline through
        // mBottomImg's parent and getChildAt(0).
        setCarViewImg();
        DrawManager.getInstance().setOnCarBodyChangeLisener(onCarBodyChangeLisener);
    }

    /**
     * The false call to BitmapLoader supplies the bottom bitmap and the true call the outline at
     * child 0. If either is null, built-in drawables are used: SUV, MPV and "两厢5门" have their own
     * pair, and any other value, including an empty string, gets the san_xiang_si_men pair. A null
     * body string would throw in the switch.
     */
    private void setCarViewImg() {


        String carBody = DrawManager.getInstance().getCarBody();
        mBottomBitmap = BitmapLoader.loadBitmap(carBody, ResourceConfig.getInstance().getBodyPath(), false);

        Bitmap centerBitmap = BitmapLoader.loadBitmap(carBody, ResourceConfig.getInstance().getBodyPath(), true);
        if(mBottomBitmap != null && centerBitmap != null) {
            ((ImageView)((ViewGroup)mBottomImg.getParent()).getChildAt(0)).setImageBitmap(centerBitmap);
        }else{
            switch (carBody) {
                case "SUV":
                    mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.suv);
                    ((ImageView)((ViewGroup)mBottomImg.getParent()).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.drawable.suv_bottom));
                    break;
                case "MPV":
                    mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mpv);
                    ((ImageView)((ViewGroup)mBottomImg.getParent()).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.drawable.mpv_bottom));
                    break;
                case "两厢5门":
                    mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.liang_xiang_wu_men);
                    ((ImageView)((ViewGroup)mBottomImg.getParent()).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.drawable.liang_xiang_wu_men_bottom));
                    break;
                default:
                    mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.san_xiang_si_men);
                    ((ImageView)((ViewGroup)mBottomImg.getParent()).getChildAt(0)).setImageDrawable(getResources().getDrawable(R.drawable.san_xiang_si_men_bottom));
                    break;
            }
        }

        mBottomImg.setImageBitmap(mBottomBitmap);
        // A new handler is created on every reload, bound to the current bitmap, and replaces the
        // previous touch listener; the posted task then updates this new handler.
        mListener=new ImageTouchHandler(mContext,mBottomImg,mTopImg, mBottomBitmap,mCustomColor,mCustomTextSize);
        mTopImg.setOnTouchListener(mListener);
        getSizeWithPost();
    }


    /**
     * Each reload posts again, so scale and offset always follow the most recent bitmap once the
     * view has been laid out.
     */
    private void getSizeWithPost() {
        //需要使用post来获得任意维度的高
        mBottomImg.post(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "mBottomImg.getMeasuredWidth(): " +mBottomImg.getMeasuredWidth()+",mBottomImg.getPaddingLeft(): "+ mBottomImg.getPaddingLeft()+",mBottomImg.getPaddingRight(): "+mBottomImg.getPaddingRight());
                Log.d(TAG, "mBottomImg.getMeasuredHeight(): " +mBottomImg.getMeasuredHeight()+",mBottomImg.getPaddingTop(): "+ mBottomImg.getPaddingTop()+",mBottomImg.getPaddingBottom(): "+mBottomImg.getPaddingBottom());
                // Example: a measured width of 1080 with 40 px padding on each side gives 1000 px
                // of usable width.
                mBottomWidth=mBottomImg.getMeasuredWidth()-mBottomImg.getPaddingLeft()-mBottomImg.getPaddingRight();
                mBottomHeight=mBottomImg.getMeasuredHeight()-mBottomImg.getPaddingTop()-mBottomImg.getPaddingBottom();
                //最小的缩放比例
                minZoom();
                //居中显示
                center(true,true);
            }
        });
    }


    //最小的缩放比例
    private void minZoom()
    {
        // Example: a 2000x1000 bitmap in a 1000x800 area gives min(0.5, 0.8) = 0.5, so the matrix
        // scales by 0.5. When the bitmap already fits, the ratio exceeds 1 and the matrix stays
        // identity, yet that larger ratio is still passed to the handler. The float casts keep the
        // division from truncating to 0.
        matrix.reset();
        minScaleR=Math.min(((float)mBottomWidth/ mBottomBitmap.getWidth()),((float)mBottomHeight/mBottomBitmap.getHeight()));
        if(minScaleR<1.0)
        {
            matrix.postScale(minScaleR,minScaleR);
        }

        Log.d(TAG, "minZoom mBottomBitmap.getWidth(): " +mBottomBitmap.getWidth()+",mBottomBitmap.getHeight(): "+ mBottomBitmap.getHeight()+",minScaleR: "+minScaleR);
        // 需要通过接口修改驱动最小倍数
        mListener.setMinScale(minScaleR);
    }


    //居中显示
    protected void center(boolean horizontal, boolean vertical) {
        // Maps the bitmap bounds through a copy of the matrix to get the displayed size, then
        // shifts by half the free space on each requested axis. Continuing the example, the scaled
        // 1000x500 image in a 1000x800 area gets deltaX 0 and deltaY 150.
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rectf = new RectF(0, 0,mBottomBitmap.getWidth(), mBottomBitmap.getHeight());
        m.mapRect(rectf);

        float deltaX = 0, deltaY = 0;
        final float height = rectf.height();
        final float width = rectf.width();

        if (vertical) {
            // 图片小于显示区域，居中
            if (height < mBottomHeight) {
                deltaY = (mBottomHeight - height) / 2;
            }
        }

        if (horizontal) {
            if (width < mBottomWidth) {
                deltaX = (mBottomWidth - width) / 2;
            }
        }

        // The shift accumulates onto matrix; the reset in minZoom, which runs first in the posted
        // task, keeps repeated reloads from stacking offsets.
        matrix.postTranslate(deltaX, deltaY);
        moffx = deltaX;
        moffy = deltaY;
        Log.d(TAG, "center moffx : "+moffx+",moffy : "+moffy);

        mListener.setOffset(moffx,moffy);
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //底盘视图
    public void turnSurfaceChassis( boolean flag) {


        if (flag) {
            if (!ChassisOverlay.getInstance().isEnabled()) {
                return;
            }
            ChassisOverlay.getInstance().setBitmap(null);
            ChassisOverlay.getInstance().setVisible(false);

            mListener.reset();
            // translationY runs from the view's height to 0 over 350 ms, bringing the image back
            // up from below its slot.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomImg, "translationY", mBottomImg.getHeight(), 0);
            anim.setDuration(350);
            anim.start();

        } else {
            if (ChassisOverlay.getInstance().isEnabled()) {
                return;
            }
            ChassisOverlay.getInstance().setBitmap(null);
            ChassisOverlay.getInstance().setVisible(true);

            mListener.reset();
            // The reverse slide moves the image down by its own height, out of its slot, while the
            // overlay is shown.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomImg, "translationY", 0, mBottomImg.getHeight());
            anim.setDuration(350);
            anim.start();

        }


    }
























}
