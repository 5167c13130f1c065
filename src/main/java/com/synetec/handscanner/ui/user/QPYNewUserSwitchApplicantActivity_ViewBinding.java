/*
 * Binds the activity's search icon, keyword field and applicant list to the views with matching
 * ids, and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view, and findRequiredViewAsType throws if a view is missing.
 */
package com.synetec.handscanner.ui.user;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class QPYNewUserSwitchApplicantActivity_ViewBinding implements Unbinder {
  private QPYNewUserSwitchApplicantActivity target;

  public QPYNewUserSwitchApplicantActivity_ViewBinding(QPYNewUserSwitchApplicantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYNewUserSwitchApplicantActivity_ViewBinding(QPYNewUserSwitchApplicantActivity target,
      View source) {
    this.target = target;

    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.rvApplicants = Utils.findRequiredViewAsType(source, R.id.rvApplicants, "field 'rvApplicants'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYNewUserSwitchApplicantActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchBtn = null;
    target.etInputKeyword = null;
    target.rvApplicants = null;
  }
}
