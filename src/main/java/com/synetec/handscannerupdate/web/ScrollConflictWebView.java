/*
 * A WebView that keeps touch gestures from its parent while its content can still scroll.
 * onOverScrolled stores in isCanScrollY whether vertical scrolling hit a bound, and hands the
 * gesture to the parent at a bound or at the top. onTouchEvent reclaims the gesture on down, on
 * mostly horizontal moves and on other actions.
 */
package com.synetec.handscannerupdate.web;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * webView上下左右滑动冲突的解决
 */

public class ScrollConflictWebView extends WebView {
    public boolean isCanScrollX = false;
    /**
     * Set only by onOverScrolled from clampedY; while it is true, move events go through the
     * horizontal check.
     */
    public boolean isCanScrollY = false;
    
    public ScrollConflictWebView(Context context){
        super(context);
    }
    
    public ScrollConflictWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    private int currentY = 0;
    private int startY = 0;
    private int startX=0;
    private int lastY = 0;
    private int offset = 0;
    private int curOffset = 0;
    private float scrollFactor = 0.35f;
    private int scrollIv = 200;
    private boolean canScroll = false;
    private Rect rect = new Rect();
 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                startY = (int)event.getY();
                startX = (int)event.getX();
                requestDisallowInterceptTouchEvent(true);
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                if(isCanScrollY){
                    currentY = (int)event.getY();
                    // lastY is updated only in this branch, so offset is the step since the
                    // previous move handled here.
                    offset = currentY - lastY;
                   
                    // E.g. a 5 px vertical step after 40 px of horizontal travel keeps the parent
                    // out.
                    if (Math.abs(offset)<Math.abs(startX-(int)event.getX())) {
                        requestDisallowInterceptTouchEvent(true);
                    }
                    curOffset = (int)(offset * scrollFactor);
                    lastY = currentY;
                }
            }
            break;
            default:
                requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
 
 
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isCanScrollY = clampedY;
        // E.g. mid-page (scrollY 300, not clamped) the web view keeps the gesture; at scrollY 0 or
        // against a bound the parent may take it.
        if(!clampedY && scrollY!=0){
            requestDisallowInterceptTouchEvent(true);
        }else{
            requestDisallowInterceptTouchEvent(false);
        }
    }
 
 
}
