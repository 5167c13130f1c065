/*
 * A VideoView that remembers the MediaController it is given, so toggleMediaControlsVisiblity can
 * show or hide it.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * 录音、视频播放
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MediaController controller;

    @Override
    public void setMediaController(MediaController controller) {
        // The controller is stored before being passed on; passing null clears it, after which
        // toggling does nothing.
        this.controller = controller;
        super.setMediaController(controller);
    }

    /** 切换播放控制条的显示 */
    public void toggleMediaControlsVisiblity() {
        // With no controller set, the call returns without doing anything.
        if (controller == null) {
            return;
        }
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }
}
