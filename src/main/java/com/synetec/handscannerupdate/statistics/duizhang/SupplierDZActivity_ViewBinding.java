/*
 * Connects SupplierDZActivity's annotated view fields and its onClick method to views found under
 * a root view. Each view is looked up by id (some ids come from the library's R class), cast to
 * the field's type where there is a field, and the five clickable views get a listener that
 * forwards to target.onClick. References to those five views are kept so that unbind can remove
 * their listeners and clear every field. unbind works only once.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class SupplierDZActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the guard against a second unbind.
     */
    private SupplierDZActivity target;

    /**
     * Held only so unbind can detach listeners. The search, sort and filter buttons have no field
     * on the activity.
     */
    private View tvAllSupplierBtnView;
    private View tvMySupplierBtnView;
    private View ivSearchBtnView;
    private View ivTimeSortBtnView;
    private View flFilterBtnView;

    public SupplierDZActivity_ViewBinding(SupplierDZActivity target) {
        // Uses the window's decor view as the root, so the whole content set by setContentView is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public SupplierDZActivity_ViewBinding(final SupplierDZActivity target, View source) {
        this.target = target;

        View view;
        // A view that is not found stops binding with an error that uses the given description;
        // the same view then serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.tvAllSupplierBtn, "field 'tvAllSupplierBtn' and method 'onClick'");
        target.tvAllSupplierBtn = Utils.castView(view, R.id.tvAllSupplierBtn, "field 'tvAllSupplierBtn'", TextView.class);
        tvAllSupplierBtnView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled, so rapid taps do not start duplicate reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMySupplierBtn, "field 'tvMySupplierBtn' and method 'onClick'");
        target.tvMySupplierBtn = Utils.castView(view, R.id.tvMySupplierBtn, "field 'tvMySupplierBtn'", TextView.class);
        tvMySupplierBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The library R ids match the ids used in the activity's annotations.
        target.etInputKeyword = Utils.findRequiredViewAsType(source, com.mj_library.R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.tvCustomerNum = Utils.findRequiredViewAsType(source, R.id.tvCustomerNum, "field 'tvCustomerNum'", TextView.class);
        target.tvCustomerZDTotalNum = Utils.findRequiredViewAsType(source, R.id.tvCustomerZDTotalNum, "field 'tvCustomerZDTotalNum'", TextView.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, com.mj_library.R.id.rvCustomerList, "field 'rvCustomerList'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.mj_library.R.id.ivSearchBtn, "method 'onClick'");
        ivSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFilterBtn, "method 'onClick'");
        flFilterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTimeSortBtn, "method 'onClick'");
        ivTimeSortBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SupplierDZActivity target = this.target;
        // A second call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllSupplierBtn = null;
        target.tvMySupplierBtn = null;
        target.swipeRefreshLayout = null;
        target.etInputKeyword = null;
        target.tvCustomerNum = null;
        target.tvCustomerZDTotalNum = null;
        target.rvCustomerList = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        tvAllSupplierBtnView.setOnClickListener(null);
        tvAllSupplierBtnView = null;
        tvMySupplierBtnView.setOnClickListener(null);
        tvMySupplierBtnView = null;
        ivSearchBtnView.setOnClickListener(null);
        ivSearchBtnView = null;
        flFilterBtnView.setOnClickListener(null);
        flFilterBtnView = null;
        ivTimeSortBtnView.setOnClickListener(null);
        ivTimeSortBtnView = null;
    }
}
