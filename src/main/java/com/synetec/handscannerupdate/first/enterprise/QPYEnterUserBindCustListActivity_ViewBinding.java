/*
 * Looks up seven views of the customer-binding list activity and stores them in its fields, taking
 * ids from two different R classes, then clears them again in unbind(). No listeners are attached
 * here; the activity wires its own clicks in code.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYEnterUserBindCustListActivity_ViewBinding implements Unbinder {
    private QPYEnterUserBindCustListActivity target;

    /**
     * Searches the whole window's decor view, so setContentView must already have run.
     */
    public QPYEnterUserBindCustListActivity_ViewBinding(QPYEnterUserBindCustListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its view is missing or has the wrong type; the quoted text only labels
     * that error.
     */
    public QPYEnterUserBindCustListActivity_ViewBinding(QPYEnterUserBindCustListActivity target, View source) {
        this.target = target;

        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
        target.tvFliterDataBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvFliterDataBtn, "field 'tvFliterDataBtn'", TextView.class);
        target.tvTotalRecords = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalRecords, "field 'tvTotalRecords'", TextView.class);
        target.tvAddCustomer = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvAddCustomer, "field 'tvAddCustomer'", TextView.class);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rvCustomerList, "field 'rvCustomerList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QPYEnterUserBindCustListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputKeyword = null;
        target.ivSearchBtn = null;
        target.tvFliterDataBtn = null;
        target.tvTotalRecords = null;
        target.tvAddCustomer = null;
        target.swipeRefreshLayout = null;
        target.rvCustomerList = null;
    }
}
