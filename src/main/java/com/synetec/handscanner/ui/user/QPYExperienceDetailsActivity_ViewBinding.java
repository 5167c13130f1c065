/*
 * Binds the views of the experience-details screen into fields of the given activity and clears
 * them again. A constructor looks up seven required views by id in a source view and stores each
 * one, cast to its widget type, in the activity. unbind then sets those fields to null, and it may
 * run only once.
 */
package com.synetec.handscanner.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYExperienceDetailsActivity_ViewBinding implements Unbinder {
  private QPYExperienceDetailsActivity target;

  public QPYExperienceDetailsActivity_ViewBinding(QPYExperienceDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public QPYExperienceDetailsActivity_ViewBinding(QPYExperienceDetailsActivity target, View source) {
    this.target = target;

    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitlebarTitle, "field 'tvTitlebarTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvNicknameTag = Utils.findRequiredViewAsType(source, R.id.tvNicknameTag, "field 'tvNicknameTag'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tvServiceTel, "field 'tvServiceTel'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rvProducts, "field 'rvProducts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYExperienceDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlebarTitle = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvNicknameTag = null;
    target.tvPhoneNum = null;
    target.tvServiceTel = null;
    target.rvProducts = null;
  }
}
