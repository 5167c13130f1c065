/*
 * Fills CloudFinanceOpenGuidanceUpdateActivity's three view fields from its layout and clears them
 * on unbind. The back and OK ids come from the library's R and the centre image id from the app's
 * R, matching the activity's annotations.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class CloudFinanceOpenGuidanceUpdateActivity_ViewBinding implements Unbinder {
    private CloudFinanceOpenGuidanceUpdateActivity target;

    public CloudFinanceOpenGuidanceUpdateActivity_ViewBinding(CloudFinanceOpenGuidanceUpdateActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CloudFinanceOpenGuidanceUpdateActivity_ViewBinding(CloudFinanceOpenGuidanceUpdateActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws an exception naming the field at bind time.
        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", AppCompatImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.imgCenterBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_centerBtn, "field 'imgCenterBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        CloudFinanceOpenGuidanceUpdateActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackBtn = null;
        target.tvOk = null;
        target.imgCenterBtn = null;
    }
}
