/*
 * Connects QPYGroupApplyManageActivity to its layout. The constructor finds rvApplyList in the
 * given view tree, which defaults to the window's decor view, and fails if the view is missing or
 * of the wrong type. unbind sets the field to null and throws if it is called a second time.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYGroupApplyManageActivity_ViewBinding implements Unbinder {
  private QPYGroupApplyManageActivity target;

  public QPYGroupApplyManageActivity_ViewBinding(QPYGroupApplyManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QPYGroupApplyManageActivity_ViewBinding(QPYGroupApplyManageActivity target,
      View source) {
    this.target = target;

    target.rvApplyList = Utils.findRequiredViewAsType(source, R.id.rvApplyList, "field 'rvApplyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYGroupApplyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplyList = null;
  }
}
