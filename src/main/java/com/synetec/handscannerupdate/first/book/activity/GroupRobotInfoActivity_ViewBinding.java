/*
 * Resolves GroupRobotInfoActivity's seven view fields under a root view and nulls them again on
 * unbind. With no explicit root, the window's decor view is searched, so the content view must
 * already be set. Each lookup must find a view of the stated type, or the constructor fails and
 * names that field. unbind may be called once, after which target is null.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class GroupRobotInfoActivity_ViewBinding implements Unbinder {
  private GroupRobotInfoActivity target;

  @UiThread
  public GroupRobotInfoActivity_ViewBinding(GroupRobotInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRobotInfoActivity_ViewBinding(GroupRobotInfoActivity target, View source) {
    this.target = target;

    // Ids come from both com.mj_library.R and com.synetec.handscanner.R. Each one must exist in the
    // layout that is actually inflated.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvDocnoType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_docnoType, "field 'tvDocnoType'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBaobiao = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ll_baobiao, "field 'llBaobiao'", LinearLayout.class);
    target.llDingdanTuisong = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ll_dingdan_tuisong, "field 'llDingdanTuisong'", LinearLayout.class);
    target.llXiaoEYijie = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ll_xiaoe_yijie, "field 'llXiaoEYijie'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupRobotInfoActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that uses them must not run after
    // unbind.
    target.imgTitle = null;
    target.tvDocnoType = null;
    target.tvMessage = null;
    target.tvSure = null;
    target.llBaobiao = null;
    target.llDingdanTuisong = null;
    target.llXiaoEYijie = null;
  }
}
