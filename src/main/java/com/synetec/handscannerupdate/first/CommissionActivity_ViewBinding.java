/*
 * Binds the six bottom-tab views of CommissionActivity by resource id and clears them again in
 * unbind. The one-argument constructor looks the views up from the activity's window decor view,
 * and the two-argument constructor takes any root view.
 */
package com.synetec.handscannerupdate.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  private CommissionActivity target;

  public CommissionActivity_ViewBinding(CommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommissionActivity_ViewBinding(CommissionActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType fails when the id is missing or the view is
    // not of the given class, and its error message names the field.
    target.imgAllBottom = Utils.findRequiredViewAsType(source, R.id.img_allBottom, "field 'imgAllBottom'", ImageView.class);
    target.tvAllBottom = Utils.findRequiredViewAsType(source, R.id.tv_allBottom, "field 'tvAllBottom'", TextView.class);
    target.lrAllBottom = Utils.findRequiredViewAsType(source, R.id.lr_allBottom, "field 'lrAllBottom'", LinearLayout.class);
    target.imgMySendBottom = Utils.findRequiredViewAsType(source, R.id.img_mySendBottom, "field 'imgMySendBottom'", ImageView.class);
    target.tvMySendBottom = Utils.findRequiredViewAsType(source, R.id.tv_mySendBottom, "field 'tvMySendBottom'", TextView.class);
    target.lrMySendBottom = Utils.findRequiredViewAsType(source, R.id.lr_mySendBottom, "field 'lrMySendBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommissionActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws because the first call set
    // it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAllBottom = null;
    target.tvAllBottom = null;
    target.lrAllBottom = null;
    target.imgMySendBottom = null;
    target.tvMySendBottom = null;
    target.lrMySendBottom = null;
  }
}
