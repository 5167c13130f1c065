/*
 * Crop layout that takes its image path from ImageDispose01UpdateActivity.imageUrl if that is set,
 * otherwise from ImageDispose01Activity.imageUrl. It then clears both so a later layout does not
 * pick up the same path again.
 */
package com.synetec.handscanner.zhy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.handscanner.manage.ui.ImageDispose01Activity;
import com.synetec.handscanner.manage.ui.photographupdate.ImageDispose01UpdateActivity;

/**
 * 图片裁剪(单张图片处理界面)
 */
public class ClipImageLayout01 extends ClipImageLayout {

    public ClipImageLayout01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String source() {
        String url = ImageDispose01UpdateActivity.imageUrl != null ? ImageDispose01UpdateActivity.imageUrl : ImageDispose01Activity.imageUrl;
        ImageDispose01UpdateActivity.imageUrl = null;
        ImageDispose01Activity.imageUrl = null;
        return url;
    }
}
