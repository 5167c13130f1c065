/*
 * Binds the grid and commit button of InventoryPicUploadActivity by view id and releases them on
 * unbind.
 */
package com.synetec.handscannerupdate.warehouse.activity.pic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyGridView;
import com.synetec.handscanner.R;

public class InventoryPicUploadActivity_ViewBinding implements Unbinder {
  private InventoryPicUploadActivity target;

  /**
   * Looks the views up in the activity window's decor view.
   */
  public InventoryPicUploadActivity_ViewBinding(InventoryPicUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InventoryPicUploadActivity_ViewBinding(InventoryPicUploadActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here rather than leaving a null field.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'gvPic'", MyGridView.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryPicUploadActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvPic = null;
    target.tvCommitBtn = null;
  }
}
