/*
 * Wires AddAllianceListActivity's view fields to views found by id under a root view, then clears
 * those fields when unbind is called. Lookup goes through ButterKnife's findRequiredViewAsType,
 * which needs each id present with the stated type. The ids come from both the mj_library and the
 * handscanner R classes, so the inflated layout must contain all of them.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class AddAllianceListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Being null marks the bindings as cleared.
   */
  private AddAllianceListActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has inflated the
   * layout.
   */
  public AddAllianceListActivity_ViewBinding(AddAllianceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAllianceListActivity_ViewBinding(AddAllianceListActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when an id is absent or has the wrong
    // view type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFiltration = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_filtration, "field 'tvFiltration'", TextView.class);
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", AppCompatImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.imgShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_shopping, "field 'imgShopping'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.lrShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_return, "field 'tvReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAllianceListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind fails at
    // the check above.
    this.target = null;

    // Nulling every bound field releases the activity's references to its views. Any code still
    // reading them afterwards gets null.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvFiltration = null;
    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.rv = null;
    target.superSwipeRefreshLayout = null;
    target.llBottomLayout = null;
    target.imgShopping = null;
    target.tvMoney = null;
    target.tvNums = null;
    target.lrShopping = null;
    target.tvReturn = null;
  }
}
