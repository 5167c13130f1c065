// Stand-in for com.yancy.imageselector.ImageSelector: opens the picker; the chosen paths come back to the activity's onActivityResult.
package com.yancy.imageselector;

import android.content.Intent;

public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;

    public static void open(ImageConfig config) {
        Intent intent = new Intent(config.activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_MULTI, config.mutiSelect)
                .putExtra(ImageSelectorActivity.EXTRA_MAX, config.mutiSelect ? config.maxSize : 1);
        config.activity.startActivityForResult(intent, config.requestCode);
    }
}
