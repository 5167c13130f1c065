/*
 * Fills the activity's view fields by looking up each id in a source view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the source. The
 * tvCustomerName id comes from the com.mj_library R class and the others from
 * com.synetec.handscanner.R, matching the activity's annotations. unbind can run only once: it
 * drops the target first, then nulls every field.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class RiskOperErrorDetailActivity_ViewBinding implements Unbinder {
    private RiskOperErrorDetailActivity target;

    public RiskOperErrorDetailActivity_ViewBinding(RiskOperErrorDetailActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public RiskOperErrorDetailActivity_ViewBinding(RiskOperErrorDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a wrong type fails here instead of leaving a
        // null field.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
        target.ivCallPhoneBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivCallPhoneBtn, "field 'ivCallPhoneBtn'", ImageView.class);
        target.tvTotalModifyNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalModifyNum, "field 'tvTotalModifyNum'", TextView.class);
        target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalOrderNum, "field 'tvTotalOrderNum'", TextView.class);
        target.tvBulkIgnoreBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvBulkIgnoreBtn, "field 'tvBulkIgnoreBtn'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvRiskRecordList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvRiskRecordList, "field 'rvRiskRecordList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RiskOperErrorDetailActivity target = this.target;
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomerName = null;
        target.ivCallPhoneBtn = null;
        target.tvTotalModifyNum = null;
        target.tvTotalOrderNum = null;
        target.tvBulkIgnoreBtn = null;
        target.swipeRefreshLayout = null;
        target.rvRiskRecordList = null;
    }
}
