/*
 * Starts simple animations on a view. Most methods build one animation, wrap it in an AnimationSet
 * that shares one interpolator, set the duration and start it at once, returning nothing. Two
 * methods instead load animation resources and start them. One instance is created lazily and
 * reused, and since it holds no state, calls do not affect each other.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.synetec.handscanner.R;

public class AnimationSetUtils {

	/**
	 * Public and assignable, so callers can replace or clear the shared instance; getInsence
	 * builds a new one whenever it is null.
	 */
	public static AnimationSetUtils animationSetUtils;
	
	public static AnimationSetUtils getInsence(){
		if(animationSetUtils==null) animationSetUtils=new AnimationSetUtils();
		return animationSetUtils;
	} 
	
	
	public void alphaAnimation(Context context,View iv,long time){
		// 创建一个AnimationSet对象，参数为Boolean型，
		// true表示子动画共用AnimationSet的interpolator,false则各自使用自己的
		AnimationSet animationSet = new AnimationSet(true);
		// 创建一个AlphaAnimation对象，透明度从1变为0
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		// 设置动画执行的时间
		alphaAnimation.setDuration(time);
		// 将alphaAnimation对象添加到AnimationSet当中
		animationSet.addAnimation(alphaAnimation);
		// 使用View的startAnimation方法执行动画
		iv.startAnimation(animationSet);
	}
	
	
	public void rotateAnimation(Context context, View iv, long time){
		// 创建一个AnimationSet对象，参数为Boolean型，
		// true表示子动画共用AnimationSet的interpolator,false则各自使用自己的
		AnimationSet animationSet = new AnimationSet(true);
		// The pivot is at half the view's own width and height, so the view spins one full turn
		// about its centre.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// 设置动画执行的时间
		rotateAnimation.setDuration(time);
		// 将rotateAnimation对象添加到AnimationSet当中
		animationSet.addAnimation(rotateAnimation);
		// 使用View的startAnimation方法执行动画
		iv.startAnimation(animationSet);
	}
	
	
	public void scaleAnimation(Context context, View iv, long time){
		// 创建一个AnimationSet对象，参数为Boolean型，
		// true表示子动画共用AnimationSet的interpolator,false则各自使用自己的
		AnimationSet animationSet = new AnimationSet(true);
		// Both axes go from half size to double size about the centre; for example, a 100 px wide
		// view is drawn 50 px wide at the start and 200 px at the end.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f,
				2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// 设置动画执行的时间
		scaleAnimation.setDuration(time);
		// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
		scaleAnimation.setFillAfter(true);
		// 将scaleAnimation对象添加到AnimationSet当中
		animationSet.addAnimation(scaleAnimation);
		iv.startAnimation(animationSet);
	}
	
	
	/**
	 * The deltas are in pixels from the view's laid-out position, so x from -200 to 0 slides it in
	 * from 200 px to the left. Only the drawing moves; the layout position stays put.
	 */
	public void translateAnimation(final Context context, View iv, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long time){
		// 创建一个AnimationSet对象，参数为Boolean型，
		// true表示子动画共用AnimationSet的interpolator,false则各自使用自己的
		final AnimationSet animationSet = new AnimationSet(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// 创建一个TranslateAnimation对象，参数分别为x，y轴初始值和结束值
		TranslateAnimation animation =new TranslateAnimation(
				fromXDelta,
				toXDelta, 
				fromYDelta,
				toYDelta);
		// 设置动画执行的时间
		animation.setDuration(time);
		// 将animation对象添加到AnimationSet当中
		animationSet.addAnimation(animation);
		// 使用View的startAnimation方法执行动画
		iv.startAnimation(animationSet);
	}
	
	
	public void animationGroup(Context context, View iv){
		AnimationSet animationSet = new AnimationSet(true);
		// Starts offset on x by the value from LayoutParamentUtils.getWindowParamentWidth(context)
		// and ends at the view's own position, with no vertical motion.
		TranslateAnimation animation =new TranslateAnimation(
				LayoutParamentUtils.getWindowParamentWidth(context),
				0,
				0,
				0);
		// No fillAfter is set here, so when the set ends the view is drawn at its normal size
		// again.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(scaleAnimation);
		// Set on the AnimationSet, the 500 ms duration is pushed to both children, so the slide
		// and the scale run together.
		animationSet.setDuration(500);
		iv.startAnimation(animationSet);
	}
	
	
	public void animationMove(Context cn, View view){
        Animation animation=AnimationUtils.loadAnimation(cn, R.anim.push_bottom_in);
        // The cast succeeds only if the resource's root is a set element; a single-animation
        // resource would throw ClassCastException here.
        view.startAnimation((AnimationSet) animation);
	}
	
	public void animationRightMove(Context cn, View view){
		Animation animation=AnimationUtils.loadAnimation(cn, R.anim.slide_left_in);
        view.startAnimation((AnimationSet) animation);
	}
}
