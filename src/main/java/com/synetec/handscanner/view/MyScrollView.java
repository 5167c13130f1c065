/*
 * A plain ScrollView subclass that adds only the two standard constructors and no behavior of its
 * own.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
