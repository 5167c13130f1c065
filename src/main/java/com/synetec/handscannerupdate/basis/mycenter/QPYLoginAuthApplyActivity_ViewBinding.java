/*
 * Binds the activity's five view fields to views found by id under a given root, and clears them
 * again on unbind. Either constructor does the lookup at once, so the layout must already be
 * inflated when one is called.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYLoginAuthApplyActivity_ViewBinding implements Unbinder {
    private QPYLoginAuthApplyActivity target;

    public QPYLoginAuthApplyActivity_ViewBinding(QPYLoginAuthApplyActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public QPYLoginAuthApplyActivity_ViewBinding(QPYLoginAuthApplyActivity target,
                                                 View source) {
        this.target = target;
        // findRequiredViewAsType throws when a view is missing or of the wrong type, and the
        // message names the field it was for.
        target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class) ;
        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class) ;
        target.llTotalNumLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llTotalNumLayout, "field 'llTotalNumLayout'", LinearLayout.class) ;
        target.tvTotalNum = Utils.findRequiredViewAsType(source,com.synetec.handscanner.R.id.tvTotalNum,"field 'tvTotalNum'",TextView.class);
        target.rvApplicants = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvApplicants, "field 'rvApplicants'", RecyclerView.class) ;
    }

    @Override
    public void unbind() {
        QPYLoginAuthApplyActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivSearchBtn = null;
        target.etInputKeyword = null;
        target.llTotalNumLayout = null;
        target.tvTotalNum = null;
        target.rvApplicants = null;
    }
}
