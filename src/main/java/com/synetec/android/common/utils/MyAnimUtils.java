/*
 * Static helpers that build or start view animations, mixing the older view Animation API
 * (returned objects, or view.startAnimation) with property animators that change layout height,
 * translation, scale and alpha. Methods that return an Animation leave starting it to the caller,
 * while the void methods start their animation at once. The height helpers keep their
 * ValueAnimator in static fields that each call overwrites without cancelling the previous
 * animator, so an earlier animator keeps writing the view's height until it finishes. The zoom
 * helpers read the view's current width and height to place the pivot, so they need a measured
 * view.
 */
package com.synetec.android.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.synetec.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：动画辅助类
 */
public class MyAnimUtils {

     /**
      * Returns an unstarted X translation of 0 to 10 px; the CycleInterpolator turns it into
      * counts sine swings of ±10 px around the start within the 1000 ms, e.g. counts = 3 gives
      * three back-and-forth shakes.
      */
     public static Animation shakeAnimation(int counts) {

          Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
          translateAnimation.setInterpolator(new CycleInterpolator(counts));
          translateAnimation.setDuration(1000);
          return translateAnimation;
     }

     /**
      * Unstarted 500 ms slide from the view's own position down by one full view height (Y goes
      * from 0 to 1.0 of self); fill-after is not set, so the view is drawn back in place at the
      * end unless the caller hides it.
      */
     public static TranslateAnimation moveToViewBottom() {

          TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
               0.0f,
               Animation.RELATIVE_TO_SELF,
               0.0f,
               Animation.RELATIVE_TO_SELF,
               0.0f,
               Animation.RELATIVE_TO_SELF,
               1.0f);
          mHiddenAction.setDuration(500);
          return mHiddenAction;
     }

     /**
      * Reverse of moveToViewBottom: it starts one full view height below the laid-out position and
      * slides up to it over 500 ms.
      */
     public static TranslateAnimation moveToViewLocation() {
          TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
               0.0f,
               Animation.RELATIVE_TO_SELF,
               0.0f,
               Animation.RELATIVE_TO_SELF,
               1.0f,
               Animation.RELATIVE_TO_SELF,
               0.0f);
          mHiddenAction.setDuration(500);
          return mHiddenAction;
     }

     //属性动画
     //显示
     private static ValueAnimator animator;
     /**
      * Grows the layout height from 0 to curHeight over 350 ms by writing each animated int into
      * the view's LayoutParams and calling setLayoutParams, which requests a layout on every
      * frame; the view must already have LayoutParams, and it ends exactly at curHeight, e.g. 200
      * ends at 200 px.
      */
     public static void showView(final LinearLayout view, final int curHeight) {
          animator = ValueAnimator.ofInt(0, curHeight);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
               }
          });
          animator.setDuration(350).start();
     }

     //隐藏
     public static void hideView(final View view, final int curHeight) {
          // Mirror of showView for any View: the height runs from curHeight down to 0 over 350 ms,
          // leaving the view laid out with zero height while its visibility is unchanged.
          animator = ValueAnimator.ofInt(curHeight, 0);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
               }
          });
          animator.setDuration(350).start();
     }

     /**
      * Hold the most recent tab show and hide animators; each call replaces its own field, so show
      * and hide never overwrite each other's reference.
      */
     private static ValueAnimator mAnimator1;
     private static ValueAnimator mAnimator2;
     /**
      * Same height tween as showView, for any View, over 300 ms.
      */
     public static void showTabView(final View mView, final int curHeight) {

          mAnimator1 = ValueAnimator.ofInt(0, curHeight);
          mAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                    layoutParams.height = value;
                    mView.setLayoutParams(layoutParams);
               }
          });
          mAnimator1.setDuration(300).start();
     }

     public static void hideTabView(final View mView, final int mLlHeight) {

    	 // Height shrinks from mLlHeight to 0 over 300 ms, kept in mAnimator2.
    	 mAnimator2 = ValueAnimator.ofInt(mLlHeight, 0);
          mAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                    layoutParams.height = value;
                    mView.setLayoutParams(layoutParams);
               }
          });
          mAnimator2.setDuration(300).start();
     }


     //向上移
     public static void setTranslationYToHideView(View view,int scrollHeight) {
          // A single-value ObjectAnimator starts from the current translationY, so this moves the
          // view to -scrollHeight px above its layout position; the target is absolute, so
          // repeated calls do not add up.
          ObjectAnimator.ofFloat(view, "translationY", -scrollHeight)
               .setDuration(300).start();
     }

     //还原位置
     public static void setTranslationYToShowView(View view,int scrollHeight) {
          // Target is +scrollHeight as an absolute translation; with scrollHeight 0 the view
          // returns to its layout position.
          ObjectAnimator.ofFloat(view, "translationY", scrollHeight)
               .setDuration(300).start();
     }

     //向下移
     public static void setTranslationYToBottomHideView(View view,int scrollHeight) {
          // Moves the view to translationY = scrollHeight, below its layout position for a
          // positive value.
          ObjectAnimator.ofFloat(view, "translationY", scrollHeight)
               .setDuration(300).start();
     }

     //还原位置
     public static void setTranslationYToBottomShowView(View view,int scrollHeight) {
          // Same body as setTranslationYToBottomHideView; the direction depends only on the sign
          // and size of scrollHeight.
          ObjectAnimator.ofFloat(view, "translationY", scrollHeight)
               .setDuration(300).start();
     }

     //还原位置
     public static void setTranslationXToShowView(View view,int scrollHeight) {
          // Animates translationX from its current value to scrollHeight over 300 ms.
          ObjectAnimator.ofFloat(view, "translationX", scrollHeight)
               .setDuration(300).start();
     }

     //横向移动
     public static void setTranslationXToHideView(View view,int scrollHeight) {
          ObjectAnimator.ofFloat(view, "translationX", scrollHeight)
               .setDuration(300).start();
     }

    //逆时针 0° ~ 180°
    public static void setRoate_0_180(Context context, View view) {
    	// Loads R.anim.roate_0_180 and replaces its interpolator with a linear one for constant
    	// speed; fill-after holds the final frame instead of snapping the view back when the
    	// animation ends.
    	Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.roate_0_180);
    	shakeAnim.setInterpolator(new LinearInterpolator());
    	shakeAnim.setFillAfter(true);
    	view.startAnimation(shakeAnim);
    }

    //逆时针 180° ~ 360°
    public static void setRoate_180_360(Context context, View view) {
    	// Same steps with R.anim.roate_180_360; each call loads a fresh Animation, so the two
    	// helpers can alternate on one view.
    	Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.roate_180_360);
    	shakeAnim.setInterpolator(new LinearInterpolator());
    	shakeAnim.setFillAfter(true);
    	view.startAnimation(shakeAnim);
    }

    /**
     * 回弹
     * @param context
     * @param view 需要播放动画的View
     */
    public static void playHeartbeatAnimation(Context context, final View view) {
      //组合动画，以下就是组合两个动画
      AnimationSet bouncer = new AnimationSet(true);
      // First phase: scale 1 to 1.3 around the view centre (pivot 0.5 of self) while alpha drops
      // from 1 to 0.8.
      ScaleAnimation scale = new ScaleAnimation(1, 1.3f, 1, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      AlphaAnimation alpha = new AlphaAnimation(1, 0.8f);

      bouncer.addAnimation(scale);
      bouncer.addAnimation(alpha);
      //持续时间0.5秒
      bouncer.setDuration(500);
      // AnimationSet(true) shares this interpolator with both children, so scale and alpha
      // accelerate together.
      bouncer.setInterpolator(new AccelerateInterpolator());
      // Fill-after holds the enlarged, faded state so the view doesn't flash back to normal size
      // before the second phase starts.
      bouncer.setFillAfter(true);

      bouncer.setAnimationListener(new Animation.AnimationListener() {
           public void onAnimationStart(Animation animation) {
          }

          public void onAnimationRepeat(Animation animation) {
          }

          // Chains the second phase when the first ends: 600 ms decelerating return from 1.3 to 1
          // and from 0.8 to 1, giving 1100 ms in total; fill-after is off because the final frame
          // already matches the view's normal state.
          public void onAnimationEnd(Animation animation) {
                AnimationSet bouncer = new AnimationSet(true);
               ScaleAnimation scale = new ScaleAnimation(1.3f, 1, 1.3f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
               AlphaAnimation alpha = new AlphaAnimation(0.8f, 1);

               bouncer.addAnimation(scale);
               bouncer.addAnimation(alpha);

               bouncer.setDuration(600);
               bouncer.setInterpolator(new DecelerateInterpolator());
               bouncer.setFillAfter(false);
               view.startAnimation(bouncer);
          }
      });
      view.startAnimation(bouncer);

    }

    /**
     * Animates alpha, scaleX and scaleY together from their current values to 1 over 300 ms,
     * undoing hideButtonIcon.
     */
    public static void showButtonIcon(View view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY)
                .setDuration(300).start();
    }

    /**
     * Shrinks and fades to 0 around the view's pivot; the view stays VISIBLE and keeps its layout
     * space.
     */
    public static void hideButtonIcon(View view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f);
        ObjectAnimator.ofPropertyValuesHolder(view, alpha,scaleX, scaleY)
                .setDuration(300).start();
    }


  //......................................................缩放动画
    private final static float ZOOM_MIN = 1.0f;
    private final static float ZOOM_MAX = 1.3f;

    // maxScale拉伸缩放倍数，dist放大时距离上移距离
    public static void zoomIn(final View view,float maxScale,float dist) {
        // Pivot at the bottom centre, so scaling grows the view up and sideways while its bottom
        // edge stays put; getWidth() / 2 is integer division, e.g. width 101 gives pivot 50.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", ZOOM_MIN, maxScale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", ZOOM_MIN, maxScale);
        // translationY goes from 0 to -dist, so the enlarged view also rises by dist px, e.g. dist
        // 20 ends at -20.
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0,-dist);
        // The two play().with() calls tie all three animators to start together, and
        // setDuration(300) on the set overrides each child's duration.
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300).start();
    }

    /**
     * minScale 缩小时拉伸的倍数
     */
    public static void zoomOut(final View view,float minScale) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Scales from minScale back to 1 while translationY runs from its current value to 0,
        // undoing zoomIn's lift; passing zoomIn's maxScale as minScale makes the return
        // continuous.
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", minScale, ZOOM_MIN);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", minScale, ZOOM_MIN);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX);
        mAnimatorSet.play(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300).start();
    }

  /**
   * 360度旋转动画(顺时针，0°->360°->720°……)
   * setRepeatCount(-1)  无限旋转
   * setFillAfter(true) 后面不恢复原样
   */
  public static RotateAnimation getRotateAnimation_360(long time) {
    // Rotation pivots on the view's centre; with the infinite repeat count below, the returned
    // animation keeps turning, one full turn per time ms, until it is cancelled or cleared.
    RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,
      Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    //设置播放时长
    mRotateAnimation.setDuration(time);
    mRotateAnimation.setFillAfter(true);
    //采取循环模式
    mRotateAnimation.setRepeatMode(Animation.RESTART);
    //设置插值器（让其匀速旋转）
    mRotateAnimation.setInterpolator(new LinearInterpolator());
    //设置播放次数
    mRotateAnimation.setRepeatCount(Animation.INFINITE);
    return mRotateAnimation;
  }

  /**
   * 扫描线上下移动效果
   * @param mScanLine
   * @param startOffset
   */
  public static void floatAnimByScanLine(View mScanLine,int startOffset,float v1,float v2,float v3){

    // The list and set wrap a single animator; the set is there so startOffset can delay the first
    // run.
    List<Animator> mAnimList = new ArrayList<>();
    ObjectAnimator mObjectAnimator;
    AnimatorSet   mAnimatorSet;

    // translationY passes through v1, v2 and v3 in one 6000 ms pass, e.g. 0, 300, 0 moves down 300
    // px and back; the infinite repeat restarts from v1 each time.
    mObjectAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", v1, v2,v3);
    mObjectAnimator.setDuration(6000);
    mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);

    mAnimList.add(mObjectAnimator);
    mAnimatorSet = new AnimatorSet();
    mAnimatorSet.playTogether(mAnimList);
    // The set's delay applies once before the first start; the child's repeats follow each other
    // without a gap.
    mAnimatorSet.setStartDelay(startOffset);
    mAnimatorSet.start();
  }

}
