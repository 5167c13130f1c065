/*
 * ButterKnife binding for GroupRobotAddActivity. It fills the activity's view fields by id from a
 * source view and clears them again on unbind. Ids are looked up in whichever R class each field
 * uses.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class GroupRobotAddActivity_ViewBinding implements Unbinder {
  private GroupRobotAddActivity target;

  /**
   * Uses the window's decor view as the source, so every bound view is searched for in the whole
   * activity layout.
   */
  public GroupRobotAddActivity_ViewBinding(GroupRobotAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupRobotAddActivity_ViewBinding(GroupRobotAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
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
    GroupRobotAddActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once
    // per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding no longer points at the activity.
    this.target = null;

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
