/*
 * Binds the views that the allowance-edit activity uses, and ButterKnife.bind finds this class by
 * its name. The constructor looks up each required view by id in the activity's decor view, or in
 * a given view, and assigns it to the matching activity field. unbind clears those fields and can
 * be called only once.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class DocnoStatementAccountEditAllowancesDialogActivity_ViewBinding implements Unbinder {
  private DocnoStatementAccountEditAllowancesDialogActivity target;

  public DocnoStatementAccountEditAllowancesDialogActivity_ViewBinding(
      DocnoStatementAccountEditAllowancesDialogActivity target) {
    // With no root view given, lookups search the whole window's decor view, so setContentView
    // must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DocnoStatementAccountEditAllowancesDialogActivity_ViewBinding(
      DocnoStatementAccountEditAllowancesDialogActivity target, View source) {
    this.target = target;

    // Only the cancel id comes from com.mj_library.R and the rest come from the app's R, the same
    // split the activity uses in onClick. findRequiredViewAsType fails with the quoted field name
    // if a view is missing or has another type.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_save, "field 'tvSave'", TextView.class);
    target.etZrMoneyTop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_zrMoneyTop, "field 'etZrMoneyTop'", LineEditText.class);
    target.lrZrProject = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_zrProject, "field 'lrZrProject'", LinearLayout.class);
    target.tvZrProject = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_zrProject, "field 'tvZrProject'", TextView.class);
    target.tvDzMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_dzMoney, "field 'tvDzMoney'", TextView.class);
    target.tvZrMoneyBottom = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_zrMoneyBottom, "field 'tvZrMoneyBottom'", TextView.class);
    target.tvYsMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_ysMoney, "field 'tvYsMoney'", TextView.class);
    target.tvYsMoney_ = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_ysMoney_, "field 'tvYsMoney_'", TextView.class);
    target.tvDsMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_dsMoney, "field 'tvDsMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    DocnoStatementAccountEditAllowancesDialogActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSave = null;
    target.etZrMoneyTop = null;
    target.lrZrProject = null;
    target.tvZrProject = null;
    target.tvDzMoney = null;
    target.tvZrMoneyBottom = null;
    target.tvYsMoney = null;
    target.tvYsMoney_ = null;
    target.tvDsMoney = null;
  }
}
