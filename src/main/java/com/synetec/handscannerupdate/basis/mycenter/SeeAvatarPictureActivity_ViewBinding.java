/*
 * Binds the avatar activity's ivPicture image view from a root view with ButterKnife, and clears
 * that field again on unbind.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class SeeAvatarPictureActivity_ViewBinding implements Unbinder {
  private SeeAvatarPictureActivity target;

  public SeeAvatarPictureActivity_ViewBinding(SeeAvatarPictureActivity target) {
    // Uses the activity window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SeeAvatarPictureActivity_ViewBinding(SeeAvatarPictureActivity target, View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    SeeAvatarPictureActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
  }
}
