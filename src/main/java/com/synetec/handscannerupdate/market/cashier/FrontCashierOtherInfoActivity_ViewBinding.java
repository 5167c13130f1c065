/*
 * Connects FrontCashierOtherInfoActivity's @BindView fields to real views. The constructor looks
 * up each id in a source view and assigns the result to the matching field, and unbind() releases
 * them again. The ids for rlBack and tvTitle come from com.mj_library.R and the rest from
 * com.synetec.handscanner.R, matching the activity's annotations. Both sets must stay in step with
 * each other.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class FrontCashierOtherInfoActivity_ViewBinding implements Unbinder {
  private FrontCashierOtherInfoActivity target;

  public FrontCashierOtherInfoActivity_ViewBinding(FrontCashierOtherInfoActivity target) {
    // When only the activity is given, the lookup searches the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FrontCashierOtherInfoActivity_ViewBinding(FrontCashierOtherInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not of the given class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvObject = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_object, "field 'tvObject'", TextView.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvJsMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_jsMoney, "field 'tvJsMoney'", TextView.class);
    target.tvZrMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_zrMoney, "field 'tvZrMoney'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrontCashierOtherInfoActivity target = this.target;
    // A second call to unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity must not use these views again.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvObject = null;
    target.tvDocno = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvMan = null;
    target.tvJsMoney = null;
    target.tvZrMoney = null;
    target.rv = null;
  }
}
