/*
 * Looks up the activity's six annotated views in a root view and stores them in its fields, using
 * ButterKnife's required-view lookup, which fails when a view is missing or has the wrong type.
 * The one-argument constructor uses the window's decor view as the root. unbind clears the fields
 * and the target reference, and any later call throws IllegalStateException.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;

public class TruckVerificationActivity_ViewBinding implements Unbinder {
    private TruckVerificationActivity target;

    public TruckVerificationActivity_ViewBinding(TruckVerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TruckVerificationActivity_ViewBinding(TruckVerificationActivity target, View source) {
        this.target = target;

        // The IDs come from several R classes, and each must resolve to a view in the inflated
        // layout, or the lookup fails.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.imgScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_scan, "field 'imgScan'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
        target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
        target.mainPullRefreshView = Utils.findRequiredViewAsType(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'", SuperSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TruckVerificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any further unbind call hits the exception
        // above.
        this.target = null;

        target.rlBack = null;
        target.title = null;
        target.imgScan = null;
        target.etSearch = null;
        target.rv = null;
        target.mainPullRefreshView = null;
    }
}
