/*
 * Assigns TruckBulkActivity's view fields by looking up each id in a source view. The one-argument
 * constructor uses the activity's window decor view as that source, and the two-argument one binds
 * against any given view. Every lookup is required, so a missing id fails construction. unbind()
 * clears the same fields and drops the target, which allows only one unbind per binding.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class TruckBulkActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; a null value means the bindings were already
   * cleared.
   */
  private TruckBulkActivity target;

  /**
   * The decor view is searched, so the activity's content view must already be set when this runs.
   */
  public TruckBulkActivity_ViewBinding(TruckBulkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TruckBulkActivity_ViewBinding(TruckBulkActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Ids here come from butterknife.R, com.mj_library.R and com.synetec.handscanner.R. A layout
    // change must keep every id resolvable in the package used.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    target.tvNullPack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nullPack, "field 'tvNullPack'", TextView.class);
    target.tvYetPack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_yetPack, "field 'tvYetPack'", TextView.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_verification, "field 'tvVerification'", TextView.class);
    // These three are bound as plain View with no type check, so their layout elements may be of
    // any view class.
    target.vYetTruck = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_yetTruck, "field 'vYetTruck'");
    target.vNullTruck = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_nullTruck, "field 'vNullTruck'");
    target.vVerification = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_verification, "field 'vVerification'");
    target.lrNullTruck = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_nullTruck, "field 'lrNullTruck'", LinearLayout.class);
    // These three RecyclerViews get only the lookup here; adapters and layout managers are not set
    // in this class.
    target.rvPack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_pack, "field 'rvPack'", RecyclerView.class);
    target.rvVerification = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_verification, "field 'rvVerification'", RecyclerView.class);
    target.rvPackNew = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_packNew, "field 'rvPackNew'", RecyclerView.class);
    target.tvPackType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_packType, "field 'tvPackType'", TextView.class);
    target.tvNewPack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_newPack, "field 'tvNewPack'", TextView.class);
    target.tvAllPack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allPack, "field 'tvAllPack'", TextView.class);
    target.tvPackPrint = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_packPrint, "field 'tvPackPrint'", TextView.class);
  }

  @Override
  public void unbind() {
    TruckBulkActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared through a local copy first, so the field nulling below still reaches
    // the activity.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so adding a binding needs a matching
    // line in this list.
    target.rlBack = null;
    target.title = null;
    target.imgScan = null;
    target.etSearch = null;
    target.tvNullPack = null;
    target.tvYetPack = null;
    target.tvVerification = null;
    target.vYetTruck = null;
    target.vNullTruck = null;
    target.vVerification = null;
    target.lrNullTruck = null;
    target.rvPack = null;
    target.rvVerification = null;
    target.rvPackNew = null;
    target.tvPackType = null;
    target.tvNewPack = null;
    target.tvAllPack = null;
    target.tvPackPrint = null;
  }
}
