/*
 * Binds the list screen's views into fields of a RunningAccountListActivity and routes clicks on
 * four LinearLayout containers (account name, time, type, more) to the activity's single onClick
 * method. The constructor looks up each id under a root view, casts it to the declared widget type
 * and stores it on the target. The four clickable containers are also kept in private fields so
 * that unbind can detach their listeners. unbind clears everything once and refuses a second call.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class RunningAccountListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private RunningAccountListActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View lrAccountNameView;

  private View lrTimeView;

  private View lrTypeView;

  private View lrMoreView;

  public RunningAccountListActivity_ViewBinding(RunningAccountListActivity target) {
    // For an activity the window's decor view is the root, so every id must be findable in the
    // content the activity has set; this call must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RunningAccountListActivity_ViewBinding(final RunningAccountListActivity target,
      View source) {
    this.target = target;

    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_accountName, "field 'tvAccountName'", TextView.class);
    // findRequiredView throws an IllegalStateException carrying this description if the id is
    // absent, and castView then checks that the view is a LinearLayout. The local view variable is
    // reused for each clickable container.
    View view = Utils.findRequiredView(source, R.id.lr_accountName, "field 'lrAccountName' and method 'onClick'");
    target.lrAccountName = Utils.castView(view, R.id.lr_accountName, "field 'lrAccountName'", LinearLayout.class);
    lrAccountNameView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // processed. It forwards the clicked view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_time, "field 'lrTime' and method 'onClick'");
    target.lrTime = Utils.castView(view, R.id.lr_time, "field 'lrTime'", LinearLayout.class);
    lrTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_type, "field 'lrType' and method 'onClick'");
    target.lrType = Utils.castView(view, R.id.lr_type, "field 'lrType'", LinearLayout.class);
    lrTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_more, "field 'lrMore' and method 'onClick'");
    target.lrMore = Utils.castView(view, R.id.lr_more, "field 'lrMore'", LinearLayout.class);
    lrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RunningAccountListActivity target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountName = null;
    target.lrAccountName = null;
    target.tvTime = null;
    target.lrTime = null;
    target.tvType = null;
    target.lrType = null;
    target.tvMore = null;
    target.lrMore = null;
    target.rv = null;
    target.superSwipeRefreshLayout = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so these
    // views no longer keep it reachable.
    lrAccountNameView.setOnClickListener(null);
    lrAccountNameView = null;
    lrTimeView.setOnClickListener(null);
    lrTimeView = null;
    lrTypeView.setOnClickListener(null);
    lrTypeView = null;
    lrMoreView.setOnClickListener(null);
    lrMoreView = null;
  }
}
