/*
 * Binds six views from the activity's layout into fields of QPYSearchAddressBookActivity and
 * clears them again. The one-argument constructor uses the window's decor view as the root for
 * every lookup. ButterKnife's findRequiredViewAsType throws if a view is missing or of the wrong
 * type, so a layout without one of these ids fails as soon as binding runs. unbind must be called
 * at most once per binding.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYSearchAddressBookActivity_ViewBinding implements Unbinder {
    private QPYSearchAddressBookActivity target;

    public QPYSearchAddressBookActivity_ViewBinding(QPYSearchAddressBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QPYSearchAddressBookActivity_ViewBinding(QPYSearchAddressBookActivity target, View source) {
        this.target = target;

        target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tvCancelBtn, "field 'tvCancelBtn'", TextView.class);
        // Two ids come from com.mj_library.R rather than the app's own R, so the layout must
        // include views defined with that library's ids.
        target.etInputKeyword = Utils.findRequiredViewAsType(source, com.mj_library.R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.ivSearchBtn = Utils.findRequiredViewAsType(source, com.mj_library.R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
        target.rvTabLayout = Utils.findRequiredViewAsType(source, R.id.rvTabLayout, "field 'rvTabLayout'", RecyclerView.class);
        target.tvTotalRecords = Utils.findRequiredViewAsType(source, R.id.tvTotalRecords, "field 'tvTotalRecords'", TextView.class);
        target.rvResultList = Utils.findRequiredViewAsType(source, R.id.rvResultList, "field 'rvResultList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QPYSearchAddressBookActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the activity even if a later step fails.
        this.target = null;

        target.tvCancelBtn = null;
        target.etInputKeyword = null;
        target.ivSearchBtn = null;
        target.rvTabLayout = null;
        target.tvTotalRecords = null;
        target.rvResultList = null;
    }
}
