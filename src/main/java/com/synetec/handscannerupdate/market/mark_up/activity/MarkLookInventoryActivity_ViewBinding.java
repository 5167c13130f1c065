/*
 * Binds the activity's eight view fields to views found by id inside a source view, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so it
 * only works after the content view is set. unbind may succeed only once.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class MarkLookInventoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it.
   */
  private MarkLookInventoryActivity target;

  public MarkLookInventoryActivity_ViewBinding(MarkLookInventoryActivity target) {
    // The decor view holds whatever setContentView installed; before that, the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public MarkLookInventoryActivity_ViewBinding(MarkLookInventoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These ids resolve through the app's R, while back and title use the library R, matching the
    // activity's @BindView ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.lrShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_return, "field 'tvReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    MarkLookInventoryActivity target = this.target;
    // A second unbind throws; the target is cleared first so the binding drops its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.rlBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.rv = null;
    target.lrShopping = null;
    target.tvMoney = null;
    target.tvNums = null;
    target.tvReturn = null;
  }
}
