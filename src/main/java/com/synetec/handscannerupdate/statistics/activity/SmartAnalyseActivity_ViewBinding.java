/*
 * Binds SmartAnalyseActivity's annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root for the
 * lookups.
 */
package com.synetec.handscannerupdate.statistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.XListView;

public class SmartAnalyseActivity_ViewBinding implements Unbinder {
  private SmartAnalyseActivity target;

  public SmartAnalyseActivity_ViewBinding(SmartAnalyseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartAnalyseActivity_ViewBinding(SmartAnalyseActivity target, View source) {
    this.target = target;

    // Unqualified ids come from the imported library R class, the rest are qualified; each lookup
    // checks the found view's type against the field it is assigned to.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.xLv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.xLv, "field 'xLv'", XListView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_error, "field 'img_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  /**
   * Can only run once: the target is cleared first, so a second call throws; each view field is
   * then reset to null.
   */
  @Override
  public void unbind() {
    SmartAnalyseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlSearch = null;
    target.tvTitle = null;
    target.xLv = null;
    target.rl_error = null;
    target.img_error = null;
    target.tv_error = null;
  }
}
