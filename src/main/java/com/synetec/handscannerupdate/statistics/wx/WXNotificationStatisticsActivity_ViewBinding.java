/*
 * Connects the activity's annotated view fields to the views in its layout. Each field is filled
 * by looking up its id in a source view and checking its type; unbind clears every field again and
 * can run only once per binding.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.ImgTabLayout;
import com.synetec.handscanner.R;

public class WXNotificationStatisticsActivity_ViewBinding implements Unbinder {
    private WXNotificationStatisticsActivity target;

    /**
     * Uses the window's decor view as the source, so the activity's layout must be set before this
     * constructor runs.
     */
    public WXNotificationStatisticsActivity_ViewBinding(WXNotificationStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WXNotificationStatisticsActivity_ViewBinding(WXNotificationStatisticsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing from
        // the layout or the view has a different type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ImgTabLayout.class);
        target.tvStatisticsTypeBtn = Utils.findRequiredViewAsType(source, R.id.tvStatisticsTypeBtn, "field 'tvStatisticsTypeBtn'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.ivArrowIcon = Utils.findRequiredViewAsType(source, R.id.ivArrowIcon, "field 'ivArrowIcon'", ImageView.class);
        target.tvTotalIssuedOrders = Utils.findRequiredViewAsType(source, R.id.tvTotalIssuedOrders, "field 'tvTotalIssuedOrders'", TextView.class);
        target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tvTotalViews, "field 'tvTotalViews'", TextView.class);
        target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rvCommon, "field 'rvCommon'", RecyclerView.class);
        target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rvCustomer, "field 'rvCustomer'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WXNotificationStatisticsActivity target = this.target;
        // target is cleared before the fields, so a second unbind call always reaches this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.tvStatisticsTypeBtn = null;
        target.tvTotalNum = null;
        target.ivArrowIcon = null;
        target.tvTotalIssuedOrders = null;
        target.tvTotalViews = null;
        target.rvCommon = null;
        target.rvCustomer = null;
        target.swipeRefreshLayout = null;
    }
}
