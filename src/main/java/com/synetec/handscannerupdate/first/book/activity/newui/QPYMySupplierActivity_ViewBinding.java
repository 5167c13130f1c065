/*
 * Binds the seven view fields of QPYMySupplierActivity from a view tree and clears them again. The
 * one-argument constructor looks views up in the activity's window decor view. The two-argument
 * constructor finds each id in the given source view and fails if a view is missing or has the
 * wrong type. unbind drops the activity reference before nulling every bound field, so a second
 * call throws instead of running twice.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYMySupplierActivity_ViewBinding implements Unbinder {

    private QPYMySupplierActivity target;

    public QPYMySupplierActivity_ViewBinding(QPYMySupplierActivity target) {
        // The whole window is the search root, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public QPYMySupplierActivity_ViewBinding(QPYMySupplierActivity target, View source) {
        this.target = target;
        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        // Ids come from two R classes, and the inflated layout must contain every id from both or
        // the lookup fails.
        target.ivAddBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
        target.tvFliterDataBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvFliterDataBtn, "field 'tvFliterDataBtn'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvAllCustList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvAllCustList, "field 'rvAllCustList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QPYMySupplierActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so any later unbind call hits the guard above.
        this.target = null;

        target.ivBackBtn = null;
        target.ivAddBtn = null;
        target.etInputKeyword = null;
        target.ivSearchBtn = null;
        target.tvFliterDataBtn = null;
        target.swipeRefreshLayout = null;
        target.rvAllCustList = null;
    }
}
