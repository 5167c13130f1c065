/*
 * Connects the activity's six annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor looks them up in the window's decor view, and the
 * two-argument constructor does the lookups. unbind nulls every field and the target, so a second
 * call throws.
 */
package com.synetec.handscannerupdate.urgent.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class UrgentDisposeActivity_ViewBinding implements Unbinder {
    private UrgentDisposeActivity target;

    public UrgentDisposeActivity_ViewBinding(UrgentDisposeActivity target) {
        // Uses the window's whole view tree as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public UrgentDisposeActivity_ViewBinding(UrgentDisposeActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is absent or has the wrong type.
        target.lrDDispose = Utils.findRequiredViewAsType(source, R.id.lr_dDispose, "field 'lrDDispose'", LinearLayout.class);
        target.lrDDocno = Utils.findRequiredViewAsType(source, R.id.lr_dDocno, "field 'lrDDocno'", LinearLayout.class);
        target.lrAll = Utils.findRequiredViewAsType(source, R.id.lr_all, "field 'lrAll'", LinearLayout.class);
        // The indicator lines are plain Views, so no cast is requested.
        target.vDDispose = Utils.findRequiredView(source, R.id.v_dDispose, "field 'vDDispose'");
        target.vDDocno = Utils.findRequiredView(source, R.id.v_dDocno, "field 'vDDocno'");
        target.vAll = Utils.findRequiredView(source, R.id.v_all, "field 'vAll'");
    }

    @Override
    public void unbind() {
        UrgentDisposeActivity target = this.target;
        // Nulling target below makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrDDispose = null;
        target.lrDDocno = null;
        target.lrAll = null;
        target.vDDispose = null;
        target.vDDocno = null;
        target.vAll = null;
    }
}
