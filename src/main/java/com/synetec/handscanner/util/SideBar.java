/*
 * Draws the letters A to Z and "#" in equal-height bands down the view and maps a touch's y
 * position to a band. The listener fires each time the touched band changes, and an optional
 * TextView shows the current letter as a bubble. Release or cancel clears the highlight and hides
 * the bubble.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 字母索引条：按住/滑动时回调当前字母
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Protected so subclasses can swap the index; drawing and hit-testing both divide the height
     * by its size.
     */
    protected List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter, -1 when none; comparing against it keeps the listener from
     * firing again for the same letter.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size of 12 sp, so it follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        listener = l;
    }

    /** 按下时显示当前字母的TextView */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal band with its baseline three quarters down; e.g. 540 px and 27
        // letters give 20 px bands, so "C" sits at 55.
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    /**
     * Hook for subclasses; the listener only hears letters while a touch is in progress.
     */
    protected void onLetter(boolean running, String letter) {
        if (listener != null && running) {
            listener.onTouchingLetterChanged(letter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // E.g. y=95 on a 540 px bar with 27 letters gives 95/540*27 = 4.75, so index 4, "E";
        // out-of-range indexes are ignored below.
        int index = letters.isEmpty() ? -1 : (int) (event.getY() / getHeight() * letters.size());
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        // On release the empty letter passed with running false never reaches the listener.
        if (up) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            onLetter(false, "");
        } else if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            if (textView != null) {
                textView.setText(letters.get(index));
                textView.setVisibility(VISIBLE);
            }
            onLetter(true, letters.get(index));
        }
        invalidate();
        // Always consumes the event so the whole gesture keeps coming to this view.
        return true;
    }
}
