/*
 * Connects the two LinearLayouts of QPYJoinEnterpriseActivity to its fields and sets no click
 * listeners. The one-argument constructor searches the window's decor view. unbind clears the
 * target reference before nulling both fields, so a second call throws.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYJoinEnterpriseActivity_ViewBinding implements Unbinder {
  private QPYJoinEnterpriseActivity target;

  public QPYJoinEnterpriseActivity_ViewBinding(QPYJoinEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYJoinEnterpriseActivity_ViewBinding(QPYJoinEnterpriseActivity target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the quoted field if the id is absent or the view
    // is not a LinearLayout.
    target.llJoinYQMLayout = Utils.findRequiredViewAsType(source, R.id.llJoinYQMLayout, "field 'llJoinYQMLayout'", LinearLayout.class);
    target.llJoinSaomaLayout = Utils.findRequiredViewAsType(source, R.id.llJoinSaomaLayout, "field 'llJoinSaomaLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QPYJoinEnterpriseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llJoinYQMLayout = null;
    target.llJoinSaomaLayout = null;
  }
}
