/*
 * Connects BrandSubscriptionActivity's annotated fields to views in a layout. The two-argument
 * constructor finds each view by id, checks its type and stores it on the activity, and it routes
 * back-button clicks to the activity's onClick through a debouncing listener. The one-argument
 * constructor searches the window's decor view, so setContentView must have run first. unbind
 * undoes this by clearing every field and the click listener.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.view.StickyScrollView;

public class BrandSubscriptionActivity_ViewBinding implements Unbinder {
  private BrandSubscriptionActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rlBackView;

  public BrandSubscriptionActivity_ViewBinding(BrandSubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandSubscriptionActivity_ViewBinding(final BrandSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception carrying this description string if the layout lacks the id.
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
    target.rvLeft = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvTop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_top, "field 'rvTop'", RecyclerView.class);
    target.rvYBottom = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_yBottom, "field 'rvYBottom'", RecyclerView.class);
    target.rvNBottom = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_nBottom, "field 'rvNBottom'", RecyclerView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrandSubscriptionActivity target = this.target;
    // A second call finds target null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvLeft = null;
    target.rvTop = null;
    target.rvYBottom = null;
    target.rvNBottom = null;
    target.myScrollView = null;
    target.superSwipeRefreshLayout = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
