/*
 * Glide target that receives a downloaded File. Both callbacks are empty, so callers subclass it
 * and override onResourceReady to use the file.
 */
package com.synetec.android.common.utils.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Glide 下载文件的目标，子类按需覆写回调
 */
public class FileTarget extends CustomTarget<File> {

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
