/*
 * Binds the four type TextViews of the enterprise registration A screen to views found under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYRegistEnterpriseAActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be cleared; null afterwards marks the bindings as
     * released.
     */
    private QPYRegistEnterpriseAActivity target;

    public QPYRegistEnterpriseAActivity_ViewBinding(QPYRegistEnterpriseAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QPYRegistEnterpriseAActivity_ViewBinding(QPYRegistEnterpriseAActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with a TextView under source, and names the field
        // in the error if it does not.
        target.tvTypeA = Utils.findRequiredViewAsType(source, R.id.tvTypeA, "field 'tvTypeA'", TextView.class);
        target.tvTypeB = Utils.findRequiredViewAsType(source, R.id.tvTypeB, "field 'tvTypeB'", TextView.class);
        target.tvTypeC = Utils.findRequiredViewAsType(source, R.id.tvTypeC, "field 'tvTypeC'", TextView.class);
        target.tvTypeD = Utils.findRequiredViewAsType(source, R.id.tvTypeD, "field 'tvTypeD'", TextView.class);
    }

    @Override
    public void unbind() {
        QPYRegistEnterpriseAActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeA = null;
        target.tvTypeB = null;
        target.tvTypeC = null;
        target.tvTypeD = null;
    }
}
