/*
 * Binds the nine views of the promotion screen: the constructor looks each one up under source,
 * which defaults to the activity's decor view, and assigns it to the activity's matching
 * package-visible field. findRequiredViewAsType fails at bind time when an id is absent or the
 * view has another type, so the layout must contain every one of these ids. unbind first clears
 * its own target, then nulls every field it set, and throws IllegalStateException when called
 * again.
 */
package com.synetec.handscanner.ui.start.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QpyTenAnniversaryActivity_ViewBinding implements Unbinder {
    private QpyTenAnniversaryActivity target;

    @UiThread
    public QpyTenAnniversaryActivity_ViewBinding(QpyTenAnniversaryActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QpyTenAnniversaryActivity_ViewBinding(QpyTenAnniversaryActivity target, View source) {
        this.target = target;

        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        target.tvCooperationTime = Utils.findRequiredViewAsType(source, R.id.tvCooperationTime, "field 'tvCooperationTime'", TextView.class);
        target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tvUserNum, "field 'tvUserNum'", TextView.class);
        target.tvChainNum = Utils.findRequiredViewAsType(source, R.id.tvChainNum, "field 'tvChainNum'", TextView.class);
        target.tvFinancialModuleNum = Utils.findRequiredViewAsType(source, R.id.tvFinancialModuleNum, "field 'tvFinancialModuleNum'", TextView.class);
        target.tvExpirationTip = Utils.findRequiredViewAsType(source, R.id.tvExpirationTip, "field 'tvExpirationTip'", TextView.class);
        target.tvExpirationTime = Utils.findRequiredViewAsType(source, R.id.tvExpirationTime, "field 'tvExpirationTime'", TextView.class);
        target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rvActivityList, "field 'rvActivityList'", RecyclerView.class);
        target.tvToBuyBtn = Utils.findRequiredViewAsType(source, R.id.tvToBuyBtn, "field 'tvToBuyBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        QpyTenAnniversaryActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackBtn = null;
        target.tvCooperationTime = null;
        target.tvUserNum = null;
        target.tvChainNum = null;
        target.tvFinancialModuleNum = null;
        target.tvExpirationTip = null;
        target.tvExpirationTime = null;
        target.rvActivityList = null;
        target.tvToBuyBtn = null;
    }
}
