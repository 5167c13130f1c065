/*
 * Finds each annotated view of MakeDocnoListActivity in a root view and assigns it to the matching
 * field, then clears those fields again in unbind. The unqualified R here is com.mj_library.R, so
 * ids from the app module are written out in full.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.LineEditText;

public class MakeDocnoListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private MakeDocnoListActivity target;

  @UiThread
  public MakeDocnoListActivity_ViewBinding(MakeDocnoListActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeDocnoListActivity_ViewBinding(MakeDocnoListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. It
    // fails with an exception naming the field if the view is missing or has another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    target.imgScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_all, "field 'tvAll'", TextView.class);
    // The indicator views are bound as plain View, so findRequiredView is used without a cast.
    target.vAll = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_all, "field 'vAll'");
    target.lrAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_all, "field 'lrAll'", LinearLayout.class);
    target.tvD = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_d, "field 'tvD'", TextView.class);
    target.vD = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_d, "field 'vD'");
    target.lrD = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_d, "field 'lrD'", LinearLayout.class);
    target.tvZ = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_z, "field 'tvZ'", TextView.class);
    target.vZ = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_z, "field 'vZ'");
    target.lrZ = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_z, "field 'lrZ'", LinearLayout.class);
    target.tvY = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_y, "field 'tvY'", TextView.class);
    target.vY = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_y, "field 'vY'");
    target.lrY = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_y, "field 'lrY'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
    // Unqualified R, so tv_sure resolves to the library's id, as in the activity's annotation.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeDocnoListActivity target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so using any of these views in the activity after unbind
    // fails with a NullPointerException.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgBLESet = null;
    target.etSearch = null;
    target.imgScan = null;
    target.imgVoice = null;
    target.tvAll = null;
    target.vAll = null;
    target.lrAll = null;
    target.tvD = null;
    target.vD = null;
    target.lrD = null;
    target.tvZ = null;
    target.vZ = null;
    target.lrZ = null;
    target.tvY = null;
    target.vY = null;
    target.lrY = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
    target.tvSure = null;
    target.tvEmptyTips = null;
    target.llEmptyLayout = null;
  }
}
