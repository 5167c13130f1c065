// Stand-in for com.yancy.imageselector.ImageConfig (ImageSelector): what the picker may pick and whom it answers.
package com.yancy.imageselector;

import android.app.Activity;

public class ImageConfig {
    final Activity activity;
    final boolean mutiSelect;
    final int maxSize;
    final int requestCode;

    private ImageConfig(Builder b) {
        activity = b.activity;
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        requestCode = ImageSelector.IMAGE_REQUEST_CODE;
    }

    public static class Builder {
        private final Activity activity;
        private boolean mutiSelect = true;
        private int maxSize = 9;

        public Builder(Activity activity, ImageLoader loader) {
            // The loader is dropped: the library draws its gallery's thumbnails through it, and
            // this stub has no gallery to draw.
            this.activity = activity;
        }

        /** The gallery's title colour: the system picker has its own look. */
        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
