/*
 * Binds four views of a layout to QPYDynamicLoginActivity fields and clears them again. Two are
 * MyClearEditText inputs and two are TextViews, and none gets a click listener here.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYDynamicLoginActivity_ViewBinding implements Unbinder {
  private QPYDynamicLoginActivity target;

  /**
   * Uses the decor view as the root, so the layout must be set first or a lookup throws.
   */
  public QPYDynamicLoginActivity_ViewBinding(QPYDynamicLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYDynamicLoginActivity_ViewBinding(QPYDynamicLoginActivity target, View source) {
    this.target = target;

    target.etInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNum, "field 'etInputPhoneNum'", MyClearEditText.class);
    target.etInputVerCode = Utils.findRequiredViewAsType(source, R.id.etInputVerCode, "field 'etInputVerCode'", MyClearEditText.class);
    target.tvGetVerCodeBtn = Utils.findRequiredViewAsType(source, R.id.tvGetVerCodeBtn, "field 'tvGetVerCodeBtn'", TextView.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    QPYDynamicLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhoneNum = null;
    target.etInputVerCode = null;
    target.tvGetVerCodeBtn = null;
    target.tvCommitBtn = null;
  }
}
