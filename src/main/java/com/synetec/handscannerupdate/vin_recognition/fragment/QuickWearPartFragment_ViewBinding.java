/*
 * Connects QuickWearPartFragment's view fields to views found by id under a source view, and
 * routes clicks on the subscription text to the fragment's onClick. The required-view lookups fail
 * immediately if an id is absent. unbind reverses everything: it nulls the fields and detaches the
 * listener, and it may be called only once.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class QuickWearPartFragment_ViewBinding implements Unbinder {
    private QuickWearPartFragment target;

    /**
     * The subscription view is held here so unbind can remove its click listener.
     */
    private View tvSubscriptionView;

    public QuickWearPartFragment_ViewBinding(final QuickWearPartFragment target, View source) {
        this.target = target;

        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription' and method 'onClick'");
        target.tvSubscription = Utils.castView(view, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
        tvSubscriptionView = view;
        // The debouncing listener drops a click that comes too soon after the last one, so
        // repeated taps do not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
        target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
        target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        QuickWearPartFragment target = this.target;
        // A second unbind throws, because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLeft = null;
        target.tvSubscription = null;
        target.rvTop = null;
        target.rvBottom = null;
        target.superSwipeRefreshLayout = null;

        tvSubscriptionView.setOnClickListener(null);
        tvSubscriptionView = null;
    }
}
