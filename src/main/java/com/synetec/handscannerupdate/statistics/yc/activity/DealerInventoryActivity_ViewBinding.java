/*
 * Binds the view fields of DealerInventoryActivity to views found under a root view, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor searches any given root and keeps the activity so that unbind can
 * later null each of the fifteen fields. The ids come from several R classes, and each one must
 * resolve to a view of the stated type under the same root.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class DealerInventoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private DealerInventoryActivity target;

  /**
   * Searches the activity's window decor view, so it only finds the views once setContentView has
   * put the layout there.
   */
  public DealerInventoryActivity_ViewBinding(DealerInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealerInventoryActivity_ViewBinding(DealerInventoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the named
    // class; the quoted field name is used in that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.lakala.unionpay.R.id.tv_type, "field 'tvType'", TextView.class);
    target.imgType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_type, "field 'imgType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    target.imgInventory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_inventory, "field 'imgInventory'", ImageView.class);
    target.tvPut = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_put, "field 'tvPut'", TextView.class);
    target.imgPut = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_put, "field 'imgPut'", ImageView.class);
    target.tvDrawNo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_draw_no, "field 'tvDrawNo'", TextView.class);
    target.tvProdPame = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_prodPame, "field 'tvProdPame'", TextView.class);
    target.tvClassfic = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_classfic, "field 'tvClassfic'", TextView.class);
    target.imgClassfic = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_classfic, "field 'imgClassfic'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes the target and clears the stored reference first, so a repeated call throws instead of
    // nulling the fields a second time.
    DealerInventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released together with the activity.
    target.rlBack = null;
    target.title = null;
    target.rlSearch = null;
    target.tvType = null;
    target.imgType = null;
    target.tvName = null;
    target.tvInventory = null;
    target.imgInventory = null;
    target.tvPut = null;
    target.imgPut = null;
    target.tvDrawNo = null;
    target.tvProdPame = null;
    target.tvClassfic = null;
    target.imgClassfic = null;
    target.tvSure = null;
  }
}
