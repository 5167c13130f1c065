/*
 * Assigns QPYMyAllyActivity's annotated view fields from views looked up in a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required, so a missing view or a view of the wrong type fails
 * binding.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYMyAllyActivity_ViewBinding implements Unbinder {
    private QPYMyAllyActivity target;

    public QPYMyAllyActivity_ViewBinding(QPYMyAllyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QPYMyAllyActivity_ViewBinding(QPYMyAllyActivity target, View source) {
        this.target = target;

        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        target.ivAddBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvMyAllyList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvMyAllyList, "field 'rvMyAllyList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QPYMyAllyActivity target = this.target;
        // unbind may run only once: target is nulled, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivBackBtn = null;
        target.ivAddBtn = null;
        target.etInputKeyword = null;
        target.ivSearchBtn = null;
        target.swipeRefreshLayout = null;
        target.rvMyAllyList = null;
    }
}
