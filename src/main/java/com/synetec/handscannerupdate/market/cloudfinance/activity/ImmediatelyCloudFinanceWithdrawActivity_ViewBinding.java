/*
 * Connects the withdrawal activity's view fields to the views in a layout, and releases them again
 * later. The constructors look up each view by resource id inside the given root view, or inside
 * the activity's window decor view when no root is given, and store it in the matching field of
 * the activity. unbind then sets those same fields to null. The binding keeps its reference to the
 * activity only between construction and unbind, so unbind can succeed once.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class ImmediatelyCloudFinanceWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ImmediatelyCloudFinanceWithdrawActivity target;

  public ImmediatelyCloudFinanceWithdrawActivity_ViewBinding(
      ImmediatelyCloudFinanceWithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ImmediatelyCloudFinanceWithdrawActivity_ViewBinding(
      ImmediatelyCloudFinanceWithdrawActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view is not of the given class, and the quoted text names the field in that error. Ids
    // come from two different R classes, so the layout must contain ids from both resource
    // packages.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_accountName, "field 'tvAccountName'", TextView.class);
    target.imgCro = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_cro, "field 'imgCro'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvChangeBank = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_changeBank, "field 'tvChangeBank'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.tvDrawback = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_drawback, "field 'tvDrawback'", TextView.class);
    target.tvAllBank = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allBank, "field 'tvAllBank'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_money, "field 'etMoney'", LineEditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ImmediatelyCloudFinanceWithdrawActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvAccountName = null;
    target.imgCro = null;
    target.tvBankName = null;
    target.tvMan = null;
    target.tvChangeBank = null;
    target.tvWithdraw = null;
    target.tvClose = null;
    target.tvTag = null;
    target.tvTag2 = null;
    target.tvDrawback = null;
    target.tvAllBank = null;
    target.etMoney = null;
    target.tvSure = null;
  }
}
