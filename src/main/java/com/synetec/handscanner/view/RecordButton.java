/*
 * A button that drives a RecordStrategy from touch: pressing calls ready and then start, and
 * releasing or cancelling stops it. The recording flag makes stop run at most once per press,
 * whether it comes from the touch release or from an outside stopRecorder call.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.synetec.handscannerupdate.interface_modle.RecordStrategy;

/**
 * 按住录音、松开结束的按钮
 */
public class RecordButton extends Button {
    private RecordStrategy audioRecord;
    private boolean recording;
    private int myTag;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioRecord(RecordStrategy audioRecord) {
        this.audioRecord = audioRecord;
    }

    /** 使用场景标记 */
    public void getMyTag(int tag) {
        myTag = tag;
    }

    public void stopRecorder() {
        if (recording && audioRecord != null) {
            // The flag is cleared before stop, so a second call does nothing.
            recording = false;
            audioRecord.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (audioRecord == null) {
            // Without a strategy, the button behaves as an ordinary Button, including click
            // handling.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            audioRecord.ready();
            audioRecord.start();
            recording = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecorder();
        }
        // Consuming every event keeps the up event coming to this view; it also means click
        // listeners do not fire while a strategy is set.
        return true;
    }
}
