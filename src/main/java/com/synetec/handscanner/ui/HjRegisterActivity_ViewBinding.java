/*
 * Binds four views of HjRegisterActivity by id to its fields in the constructor, and unbind clears
 * those fields again. The one-argument constructor searches from the activity window's decor view.
 */
package com.synetec.handscanner.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class HjRegisterActivity_ViewBinding implements Unbinder {
  private HjRegisterActivity target;

  public HjRegisterActivity_ViewBinding(HjRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HjRegisterActivity_ViewBinding(HjRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.lrMyAgree = Utils.findRequiredViewAsType(source, R.id.lr_myAgree, "field 'lrMyAgree'", LinearLayout.class);
    target.rlMyAgree = Utils.findRequiredViewAsType(source, R.id.rl_myAgree, "field 'rlMyAgree'", RelativeLayout.class);
    target.ckMyAgree = Utils.findRequiredViewAsType(source, R.id.ck_myAgree, "field 'ckMyAgree'", CheckBox.class);
    target.tvMyAgree = Utils.findRequiredViewAsType(source, R.id.tv_myAgree, "field 'tvMyAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    HjRegisterActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrMyAgree = null;
    target.rlMyAgree = null;
    target.ckMyAgree = null;
    target.tvMyAgree = null;
  }
}
