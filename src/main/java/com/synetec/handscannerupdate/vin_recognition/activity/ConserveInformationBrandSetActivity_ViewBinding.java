/*
 * Wires ConserveInformationBrandSetActivity's annotated view fields to views found under a root
 * view, and sends clicks on the back row and the search icon to the activity's single
 * onClick(View), which tells them apart by view id. The one-argument constructor looks views up in
 * the activity's window decor view, so it only works once the content view has been set. unbind()
 * reverses the binding: it nulls every bound field and detaches both listeners. A second call
 * throws IllegalStateException.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.CarTypeSideBar;
import com.synetec.handscanner.util.LineEditText;

public class ConserveInformationBrandSetActivity_ViewBinding implements Unbinder {
  private ConserveInformationBrandSetActivity target;

  /**
   * Kept only so unbind() can remove the click listener that was attached to this view.
   */
  private View rlBackView;

  private View imgSearchView;

  public ConserveInformationBrandSetActivity_ViewBinding(ConserveInformationBrandSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConserveInformationBrandSetActivity_ViewBinding(final ConserveInformationBrandSetActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_back and tv_title resolve against com.mj_library.R (the bare R import); every other id
    // comes from com.synetec.handscanner.R.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Both clickable views forward to the same target.onClick through butterknife's debouncing
    // listener, so the activity has to switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, com.synetec.handscanner.R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv and rvCategory are both RecyclerViews, bound from distinct ids in the handscanner
    // resources.
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.slideBar = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.slideBar, "field 'slideBar'", CarTypeSideBar.class);
  }

  @Override
  public void unbind() {
    ConserveInformationBrandSetActivity target = this.target;
    // Guards against a double unbind. Clearing target first means a second call fails here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvCategory = null;
    target.etSearch = null;
    target.imgSearch = null;
    target.rv = null;
    target.superSwipeRefreshLayout = null;
    target.slideBar = null;

    // Listeners are detached after the fields are nulled, using the saved view references, because
    // the target's fields can no longer reach those views.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
