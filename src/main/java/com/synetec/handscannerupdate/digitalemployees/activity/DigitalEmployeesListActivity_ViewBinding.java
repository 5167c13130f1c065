/*
 * Links DigitalEmployeesListActivity's annotated fields and its onClick method to its layout, and
 * releases them in unbind. The back view, the add icon and the add text each get a debouncing
 * listener that forwards to onClick. The other views, including the refresh layout and the
 * RecyclerView, are only looked up and cast. unbind nulls target so a second call is refused,
 * clears every bound field and then detaches the three listeners.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class DigitalEmployeesListActivity_ViewBinding implements Unbinder {
  private DigitalEmployeesListActivity target;

  /**
   * These references are kept so unbind can detach the listeners after the activity's fields are
   * cleared.
   */
  private View rlBackView;
  private View imgAddView;
  private View tvAddView;

  public DigitalEmployeesListActivity_ViewBinding(DigitalEmployeesListActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalEmployeesListActivity_ViewBinding(final DigitalEmployeesListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This id comes from the app's R class, while rl_back and tv_title come from the imported
    // library R, matching the activity's @BindView annotations.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, com.synetec.handscanner.R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrNullDE = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_nullDE, "field 'lrNullDE'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, com.synetec.handscanner.R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener is set here. The refresh and load-more callbacks are connected in the
    // activity's initRV.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DigitalEmployeesListActivity target = this.target;
    // A second call throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.lrNullDE = null;
    target.tvAdd = null;
    target.superSwipeRefreshLayout = null;
    target.rv = null;

    // Detaching the listeners stops later taps on these views from reaching the released activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
