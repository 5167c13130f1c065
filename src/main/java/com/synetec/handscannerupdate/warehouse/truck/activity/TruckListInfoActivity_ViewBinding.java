/*
 * Fills the six view fields of TruckListInfoActivity by looking up each id under a root view, and
 * nulls them again on unbind.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;

public class TruckListInfoActivity_ViewBinding implements Unbinder {
  private TruckListInfoActivity target;

  public TruckListInfoActivity_ViewBinding(TruckListInfoActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TruckListInfoActivity_ViewBinding(TruckListInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type. The
    // ids come from different R classes, matching the activity's annotations.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.mainPullRefreshView = Utils.findRequiredViewAsType(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TruckListInfoActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.title = null;
    target.imgScan = null;
    target.etSearch = null;
    target.rv = null;
    target.mainPullRefreshView = null;
  }
}
