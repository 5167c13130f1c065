/*
 * Attaches BillingRemindActivity's view fields to the views in its layout and detaches them again.
 * The constructor looks up each of fifteen views by id and assigns it to the matching field, and
 * unbind clears all of them. The ids come from two resource classes: the library's R for the back
 * button, title and more icon, and the app's R for the rest. These ids must match the ones in the
 * activity's @BindView annotations.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class BillingRemindActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private BillingRemindActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must be set before
     * this runs.
     */
    public BillingRemindActivity_ViewBinding(BillingRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field if the id is not found under source or the
     * view has another type, so a layout change that drops or retypes a view fails here and not
     * later.
     */
    public BillingRemindActivity_ViewBinding(BillingRemindActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.scollew = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.scollew, "field 'scollew'", NestedScrollView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvCusName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_cusName, "field 'tvCusName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvZdMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_zdMoney, "field 'tvZdMoney'", TextView.class);
        target.zrMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.zrMoney, "field 'zrMoney'", TextView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allMoney, "field 'tvAllMoney'", TextView.class);
        target.tvSendCus = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_sendCus, "field 'tvSendCus'", TextView.class);
        target.imgPhone = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_phone, "field 'imgPhone'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BillingRemindActivity target = this.target;
        // Unbinding twice throws an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to the views; any code that
        // reads these fields after unbind gets null.
        target.rlBack = null;
        target.tvTitle = null;
        target.scollew = null;
        target.tvDepartment = null;
        target.tvCusName = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvZdMoney = null;
        target.zrMoney = null;
        target.tvAllMoney = null;
        target.tvSendCus = null;
        target.imgPhone = null;
        target.imgMore = null;
        target.swipeRefreshLayout = null;
        target.rv = null;
    }
}
