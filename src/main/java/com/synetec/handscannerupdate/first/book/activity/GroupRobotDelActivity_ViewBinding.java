/*
 * Looks up the views of a GroupRobotDelActivity by id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches from the window's decor view and
 * hands off to the two-argument one. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails with the quoted field name when a view is absent or has another type. The binding keeps
 * its target until unbind, and unbind may run only once.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class GroupRobotDelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings were already
   * cleared.
   */
  private GroupRobotDelActivity target;

  @UiThread
  public GroupRobotDelActivity_ViewBinding(GroupRobotDelActivity target) {
    // Searching from the decor view only finds these required views if the activity's content view
    // is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRobotDelActivity_ViewBinding(GroupRobotDelActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    // Ids come from two R classes, com.mj_library.R and com.synetec.handscanner.R. Moving a view to
    // another layout may need the qualifier changed.
    target.tvDocnoType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_docnoType, "field 'tvDocnoType'", TextView.class);
    target.tvManAdd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_manAdd, "field 'tvManAdd'", TextView.class);
    target.tvRobotName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_robotName, "field 'tvRobotName'", TextView.class);
    target.tvRobotGroup = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_robotGroup, "field 'tvRobotGroup'", TextView.class);
    target.lrRobot = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_robot, "field 'lrRobot'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupRobotDelActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so activity code must not
    // touch them after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.tvDocnoType = null;
    target.tvManAdd = null;
    target.tvRobotName = null;
    target.tvRobotGroup = null;
    target.lrRobot = null;
    target.rv = null;
    target.tvSure = null;
  }
}
