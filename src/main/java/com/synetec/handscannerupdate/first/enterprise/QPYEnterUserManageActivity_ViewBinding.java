/*
 * Looks up the activity's six annotated views by id under a given root view, assigns them to its
 * fields, and sets them to null again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the layout has been set.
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

public class QPYEnterUserManageActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, so that a second unbind can be detected.
   */
  private QPYEnterUserManageActivity target;

  public QPYEnterUserManageActivity_ViewBinding(QPYEnterUserManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYEnterUserManageActivity_ViewBinding(QPYEnterUserManageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the view is missing or has another
    // type.
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.tvFliterDataBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvFliterDataBtn, "field 'tvFliterDataBtn'", TextView.class);
    target.tvTotalRecords = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalRecords, "field 'tvTotalRecords'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvUserManageList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvUserManageList, "field 'rvUserManageList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYEnterUserManageActivity target = this.target;
    // Because target is set to null just below, any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once bindings are released.
    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.tvFliterDataBtn = null;
    target.tvTotalRecords = null;
    target.swipeRefreshLayout = null;
    target.rvUserManageList = null;
  }
}
