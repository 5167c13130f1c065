/*
 * Crop layout that prefers ImageDispose03Activity.imageUrl and falls back to
 * ImageDispose02Activity.imageUrl. It clears both after reading, so each path is consumed by one
 * layout only.
 */
package com.synetec.handscanner.zhy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.handscanner.manage.ui.ImageDispose02Activity;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;

/**
 * 图片裁剪(多张图片处理界面)
 */
public class ClipImageLayout02 extends ClipImageLayout {

    public ClipImageLayout02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String source() {
        String url = ImageDispose03Activity.imageUrl != null ? ImageDispose03Activity.imageUrl : ImageDispose02Activity.imageUrl;
        ImageDispose03Activity.imageUrl = null;
        ImageDispose02Activity.imageUrl = null;
        return url;
    }
}
