/*
 * Looks up the nine views of the verification screen under a root view, casts each one to its
 * declared type and assigns it to the activity's fields; unbind clears them once. No click
 * listeners are set here, because the activity registers its own in onCreate.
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

/**
 * Binds the nine views by id. Ids come from both com.mj_library.R and com.synetec.handscanner.R, and
 * each must resolve in the inflated layout.
 */
public class SafeVerificationActivity_ViewBinding implements Unbinder {
  private SafeVerificationActivity target;

  public SafeVerificationActivity_ViewBinding(SafeVerificationActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws with the quoted field description if the id is missing
   * or the view has a different type.
   */
  public SafeVerificationActivity_ViewBinding(SafeVerificationActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_pass, "field 'etPass'", LineEditText.class);
    target.imgPass = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_pass, "field 'imgPass'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_verificationCode, "field 'etVerificationCode'", LineEditText.class);
    target.tvGetVerificationCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_remark, "field 'etRemark'", LineEditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeVerificationActivity target = this.target;
    // A second unbind fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because no listeners are attached here, clearing the fields is all that unbind has to
    // release.
    target.rlBack = null;
    target.tvTitle = null;
    target.etPass = null;
    target.imgPass = null;
    target.tvPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.etRemark = null;
    target.tvSure = null;
  }
}
