/*
 * Connects the activity's view fields to the views in its layout. The one-argument constructor
 * uses the window's decor view as the root for the lookups. Each field is filled by a required
 * lookup of its view id and type. unbind() sets every field back to null.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class MakeDocnoInfoFinishActivity_ViewBinding implements Unbinder {
  private MakeDocnoInfoFinishActivity target;

  public MakeDocnoInfoFinishActivity_ViewBinding(MakeDocnoInfoFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resource ids come from two different R classes: the library one imported here and the
   * application one written out in full.
   */
  public MakeDocnoInfoFinishActivity_ViewBinding(MakeDocnoInfoFinishActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgX = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_x, "field 'imgX'", ImageView.class);
    target.lrMessage = Utils.findRequiredViewAsType(source, R.id.lr_message, "field 'lrMessage'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MakeDocnoInfoFinishActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.imgX = null;
    target.lrMessage = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
  }
}
