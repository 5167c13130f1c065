/*
 * Looks up the five views of QPYEnterFollowedListActivity in a source view and assigns them to
 * that activity's fields, then sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as the source, and unbind may run only once per
 * binding.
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

public class QPYEnterFollowedListActivity_ViewBinding implements Unbinder {
  private QPYEnterFollowedListActivity target;

  public QPYEnterFollowedListActivity_ViewBinding(QPYEnterFollowedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed, so a missing id or a view of another class makes
   * construction fail; the ids come from two different R classes.
   */
  public QPYEnterFollowedListActivity_ViewBinding(QPYEnterFollowedListActivity target, View source) {
    this.target = target;

    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.tvTotalRecords = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvTotalRecords, "field 'tvTotalRecords'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvEnterList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvEnterList, "field 'rvEnterList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call reaches the check
    // and throws.
    QPYEnterFollowedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.tvTotalRecords = null;
    target.swipeRefreshLayout = null;
    target.rvEnterList = null;
  }
}
