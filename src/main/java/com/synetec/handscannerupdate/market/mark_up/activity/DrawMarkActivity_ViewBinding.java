/*
 * Fills DrawMarkActivity's view fields with views looked up by id under a root view, and clears
 * those fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root. Each lookup goes through Utils.findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type, and the quoted field name appears in that error. Ids come from
 * two resource classes: the imported com.mj_library.R and the fully qualified
 * com.synetec.handscanner.R.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj.sdk.view.DrawPartView;
import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.util.LineEditText;

/**
 * Holds the target only between binding and unbind. Calling unbind releases the activity's view
 * references.
 */
public class DrawMarkActivity_ViewBinding implements Unbinder {
  private DrawMarkActivity target;

  public DrawMarkActivity_ViewBinding(DrawMarkActivity target) {
    // Binds against the whole window content, so every id must exist somewhere in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, so the first missing or mistyped view stops the binding with an
   * error naming that field.
   */
  public DrawMarkActivity_ViewBinding(DrawMarkActivity target, View source) {
    this.target = target;

    // Ids written as plain R come from com.mj_library.R. Changing which R class an id is taken
    // from changes which resource it resolves to.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgCar = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_car, "field 'imgCar'", MyRoundedImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.imgCopy = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy'", ImageView.class);
    target.imgVin = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_vin, "field 'imgVin'", ImageView.class);
    target.lrSreenAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_screen_all, "field 'lrSreenAll'", LinearLayout.class);
    target.tvEpc = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_epc, "field 'tvEpc'", TextView.class);
    target.rlEpc = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_epc, "field 'rlEpc'", RelativeLayout.class);
    target.tvMyShop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_myShop, "field 'tvMyShop'", TextView.class);
    target.rlMyShop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_myShop, "field 'rlMyShop'", RelativeLayout.class);
    target.etVin = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_vin, "field 'etVin'", LineEditText.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.rlDrawview = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_drawview, "field 'rlDrawview'", RelativeLayout.class);
    target.tvChannel1 = Utils.findRequiredViewAsType(source, R.id.tv_channel1, "field 'tvChannel1'", TextView.class);
    target.tvChannel2 = Utils.findRequiredViewAsType(source, R.id.tv_channel2, "field 'tvChannel2'", TextView.class);
    target.drawDrawview = Utils.findRequiredViewAsType(source, R.id.draw_drawview, "field 'drawDrawview'", DrawPartView.class);
    target.lrShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvEPC = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_epc, "field 'rvEPC'", RecyclerView.class);
    target.rvMyShop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_myShop, "field 'rvMyShop'", RecyclerView.class);
    target.rvCthink = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_cthink, "field 'rvCthink'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawMarkActivity target = this.target;
    // A second unbind call finds the target already cleared and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so the activity is no longer reachable from this binding
    // even while its fields are being cleared.
    this.target = null;

    // Nulls every bound field, so code that touches these views after unbind gets null instead of
    // a destroyed view.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgCar = null;
    target.tvError = null;
    target.tvCarType = null;
    target.tvVin = null;
    target.imgCopy = null;
    target.imgVin = null;
    target.lrSreenAll = null;
    target.tvEpc = null;
    target.rlEpc = null;
    target.tvMyShop = null;
    target.rlMyShop = null;
    target.etVin = null;
    target.imgVoice = null;
    target.rlDrawview = null;
    target.tvChannel1 = null;
    target.tvChannel2 = null;
    target.drawDrawview = null;
    target.lrShopping = null;
    target.tvMoney = null;
    target.tvNums = null;
    target.tvReturn = null;
    target.swipeRefreshLayout = null;
    target.rvEPC = null;
    target.rvMyShop = null;
    target.rvCthink = null;
  }
}
