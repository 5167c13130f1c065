// Stand-in for com.yancy.imageselector.ImageLoader (ImageSelector): how the app shows a picture from a path.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
