/*
 * Connects the five view fields of DealerInventoryInfoActivity, including the list and its
 * pull-to-refresh container, to views under a root and nulls them on unbind.
 * ButterKnife.bind(this) in that activity's onCreate runs the one-argument constructor after
 * setContentView. Because of that, every id must resolve under the window's decor view or binding
 * throws.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class DealerInventoryInfoActivity_ViewBinding implements Unbinder {
  private DealerInventoryInfoActivity target;

  public DealerInventoryInfoActivity_ViewBinding(DealerInventoryInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealerInventoryInfoActivity_ViewBinding(DealerInventoryInfoActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DealerInventoryInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
  }
}
