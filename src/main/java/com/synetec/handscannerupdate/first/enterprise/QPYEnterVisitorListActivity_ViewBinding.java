/*
 * Looks up the seven views the visitor list screen uses in a view tree, stores them in that
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view has been set. unbind may
 * be called only once per binding.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYEnterVisitorListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private QPYEnterVisitorListActivity target;

  public QPYEnterVisitorListActivity_ViewBinding(QPYEnterVisitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type.
   */
  public QPYEnterVisitorListActivity_ViewBinding(QPYEnterVisitorListActivity target, View source) {
    this.target = target;

    target.tvHistoricalVisits = Utils.findRequiredViewAsType(source, R.id.tvHistoricalVisits, "field 'tvHistoricalVisits'", TextView.class);
    target.tvVisitsToday = Utils.findRequiredViewAsType(source, R.id.tvVisitsToday, "field 'tvVisitsToday'", TextView.class);
    target.tvSharedNum = Utils.findRequiredViewAsType(source, R.id.tvSharedNum, "field 'tvSharedNum'", TextView.class);
    // The keyword field and search button take their ids from the library's resource class rather
    // than this app's.
    target.etInputKeyword = Utils.findRequiredViewAsType(source, com.mj_library.R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, com.mj_library.R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvEnterVisitorList = Utils.findRequiredViewAsType(source, R.id.rvEnterVisitorList, "field 'rvEnterVisitorList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYEnterVisitorListActivity target = this.target;
    // A second call lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released even if the activity object is still
    // held.
    target.tvHistoricalVisits = null;
    target.tvVisitsToday = null;
    target.tvSharedNum = null;
    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.swipeRefreshLayout = null;
    target.rvEnterVisitorList = null;
  }
}
