/*
 * Binds the two MyClearEditText inputs and the two TextView buttons of BindPhoneNumActivity's
 * layout to the activity's fields through Butter Knife lookups, and clears them again in unbind().
 * No listeners are installed.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class BindPhoneNumActivity_ViewBinding implements Unbinder {
  private BindPhoneNumActivity target;

  public BindPhoneNumActivity_ViewBinding(BindPhoneNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each of the four ids must exist under source with a matching type, or the lookup throws
   * IllegalStateException naming the quoted field.
   */
  public BindPhoneNumActivity_ViewBinding(BindPhoneNumActivity target, View source) {
    this.target = target;

    target.etInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNum, "field 'etInputPhoneNum'", MyClearEditText.class);
    target.etInputVerCode = Utils.findRequiredViewAsType(source, R.id.etInputVerCode, "field 'etInputVerCode'", MyClearEditText.class);
    target.tvGetVerCodeBtn = Utils.findRequiredViewAsType(source, R.id.tvGetVerCodeBtn, "field 'tvGetVerCodeBtn'", TextView.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneNumActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInputPhoneNum = null;
    target.etInputVerCode = null;
    target.tvGetVerCodeBtn = null;
    target.tvCommitBtn = null;
  }
}
