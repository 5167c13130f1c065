/*
 * Copies the views of the batch screen's layout into the fields of a BatchInWhidInfoActivity by
 * resource id, and sets those fields back to null on unbind. The one-argument constructor passes
 * the window's decor view to the two-argument one, which does every lookup. Each lookup is
 * "required", so the layout must contain every id or binding fails during construction. unbind
 * works once: it nulls target before clearing the fields, so a second call throws.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.SlideCutListView;

public class BatchInWhidInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private BatchInWhidInfoActivity target;

  public BatchInWhidInfoActivity_ViewBinding(BatchInWhidInfoActivity target) {
    // Searching from the decor view lets ids be found anywhere in the activity's window, not just
    // inside one sub-view.
    this(target, target.getWindow().getDecorView());
  }

  public BatchInWhidInfoActivity_ViewBinding(BatchInWhidInfoActivity target, View source) {
    this.target = target;

    // The ids come from three R classes (library, ButterKnife and app), and each must resolve in
    // the inflated layout; otherwise the quoted field description appears in the failure.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.lrSearchTopInclude = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_search_top_include, "field 'lrSearchTopInclude'", LinearLayout.class);
    target.etEditText = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_editText, "field 'etEditText'", EditText.class);
    target.imgSaoMaTianJia = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_saoMaTianJia, "field 'imgSaoMaTianJia'", ImageView.class);
    target.tvSearchTopInclude = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_search_top_include, "field 'tvSearchTopInclude'", TextView.class);
    target.tvAllPup = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allPup, "field 'tvAllPup'", TextView.class);
    target.lrAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_all, "field 'lrAll'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvYet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_yet, "field 'tvYet'", TextView.class);
    // These three are fetched as plain View with no type check, so a view of any class with these
    // ids is accepted.
    target.vAll = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_all, "field 'vAll'");
    target.vNow = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_now, "field 'vNow'");
    target.vYet = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_yet, "field 'vYet'");
    target.slideCutListView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.slideCutListView, "field 'slideCutListView'", SlideCutListView.class);
  }

  @Override
  public void unbind() {
    BatchInWhidInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets so that any later unbind call hits the guard above.
    this.target = null;

    target.rlBack = null;
    target.title = null;
    target.rlSearch = null;
    target.lrSearchTopInclude = null;
    target.etEditText = null;
    target.imgSaoMaTianJia = null;
    target.tvSearchTopInclude = null;
    target.tvAllPup = null;
    target.lrAll = null;
    target.tvAll = null;
    target.tvNow = null;
    target.tvYet = null;
    target.vAll = null;
    target.vNow = null;
    target.vYet = null;
    target.slideCutListView = null;
  }
}
