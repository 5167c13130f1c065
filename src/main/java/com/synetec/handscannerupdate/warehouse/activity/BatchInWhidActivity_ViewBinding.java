/*
 * Binds each view field of BatchInWhidActivity to its view by id, and clears those fields again on
 * unbind. The one-argument constructor uses the activity's decor view as the search root, and the
 * two-argument constructor does the lookups, with ids taken from three R classes. findRequiredView
 * and findRequiredViewAsType fail with the given field description when a view is missing or has
 * the wrong type.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class BatchInWhidActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private BatchInWhidActivity target;

  public BatchInWhidActivity_ViewBinding(BatchInWhidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchInWhidActivity_ViewBinding(BatchInWhidActivity target, View source) {
    this.target = target;

    // Every lookup must succeed, so the layout must contain all fifteen ids, including img_BLESet,
    // which the activity binds but never reads.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    target.etTopSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_topSearch, "field 'etTopSearch'", EditText.class);
    target.imgTopScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_topScan, "field 'imgTopScan'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_none, "field 'tvNone'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvYet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_yet, "field 'tvYet'", TextView.class);
    // The three underline views are plain View fields, so no type check is requested.
    target.vNone = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_none, "field 'vNone'");
    target.vNow = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_now, "field 'vNow'");
    target.vYet = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_yet, "field 'vYet'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BatchInWhidActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the references to the views; after this the activity's view fields
    // are null and must not be used.
    target.rlBack = null;
    target.title = null;
    target.rlSearch = null;
    target.imgBLESet = null;
    target.etTopSearch = null;
    target.imgTopScan = null;
    target.tvTime = null;
    target.tvNone = null;
    target.tvNow = null;
    target.tvYet = null;
    target.vNone = null;
    target.vNow = null;
    target.vYet = null;
    target.swipeRefreshLayout = null;
    target.rv = null;
  }
}
