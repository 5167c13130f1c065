/*
 * Connects each @BindView field of ReconciliationDocnoInfoProdActivity to its view in a layout,
 * and later releases those fields. A constructor looks up every view under a root and stores the
 * activity as target. unbind clears all the fields and the target. It can run only once per
 * binding object.
 */
package com.synetec.handscannerupdate.statistics;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class ReconciliationDocnoInfoProdActivity_ViewBinding implements Unbinder {
  private ReconciliationDocnoInfoProdActivity target;

  public ReconciliationDocnoInfoProdActivity_ViewBinding(ReconciliationDocnoInfoProdActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ReconciliationDocnoInfoProdActivity_ViewBinding(ReconciliationDocnoInfoProdActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the quoted field in its message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allMoney, "field 'tvAllMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ReconciliationDocnoInfoProdActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference so the activity keeps no views after unbinding.
    target.rlBack = null;
    target.title = null;
    target.rlSearch = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvDocno = null;
    target.tvTime = null;
    target.rv = null;
    target.tvAllMoney = null;
  }
}
