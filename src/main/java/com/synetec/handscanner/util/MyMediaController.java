/*
 * MediaController subclass that only passes the context to the platform constructor.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.widget.MediaController;

/**
 * 录音播放控制条(可拖动进度)
 */
public class MyMediaController extends MediaController {

    public MyMediaController(Context context) {
        super(context);
    }
}
