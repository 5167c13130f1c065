/*
 * Binds PhotoRecogContentActivity's view fields by resource id and routes clicks on the
 * flashlight, shutter, album and back views to its onClick, while unbind undoes both. The
 * one-argument constructor searches the window's decor view. Each required lookup fails when its
 * view is missing, naming the field or method in the message. The four held views are kept only so
 * unbind can detach their listeners.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

/**
 * Holds the activity only between construction and unbind.
 */
public class PhotoRecogContentActivity_ViewBinding implements Unbinder {
    private PhotoRecogContentActivity target;

    private View view7f09181a;
    private View view7f09097d;
    private View view7f091781;
    private View view7f090922;

    public PhotoRecogContentActivity_ViewBinding(PhotoRecogContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoRecogContentActivity_ViewBinding(final PhotoRecogContentActivity target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.ivRedLineBox = Utils.findRequiredViewAsType(source, R.id.ivRedLineBox, "field 'ivRedLineBox'", ImageView.class);
        target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.ivResultImage, "field 'ivResultImage'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tvFlashlightBtn, "field 'tvFlashlightBtn' and method 'onClick'");
        target.tvFlashlightBtn = Utils.castView(view, R.id.tvFlashlightBtn, "field 'tvFlashlightBtn'", TextView.class);
        view7f09181a = view;
        // The debouncing listener keeps quick repeat taps from all reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTakeAPicBtn, "field 'ivTakeAPicBtn' and method 'onClick'");
        target.ivTakeAPicBtn = Utils.castView(view, R.id.ivTakeAPicBtn, "field 'ivTakeAPicBtn'", ImageView.class);
        view7f09097d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAlbumSelBtn, "field 'tvAlbumSelBtn' and method 'onClick'");
        target.tvAlbumSelBtn = Utils.castView(view, R.id.tvAlbumSelBtn, "field 'tvAlbumSelBtn'", TextView.class);
        view7f091781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back has no field in the activity, only the click handler, so just the listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onClick'");
        view7f090922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoRecogContentActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.ivRedLineBox = null;
        target.ivResultImage = null;
        target.tvFlashlightBtn = null;
        target.ivTakeAPicBtn = null;
        target.tvAlbumSelBtn = null;

        // Detaches each listener so the views no longer reach the activity through onClick.
        view7f09181a.setOnClickListener(null);
        view7f09181a = null;
        view7f09097d.setOnClickListener(null);
        view7f09097d = null;
        view7f091781.setOnClickListener(null);
        view7f091781 = null;
        view7f090922.setOnClickListener(null);
        view7f090922 = null;
    }
}
