/*
 * Binds CustomerWLZctivity's title, refresh layout, bill list, bottom bar, total label and three
 * buttons, and sends the buttons' clicks to the activity's onClick. The constructor fills the
 * activity's fields and keeps the three clickable views itself. unbind can be called once: it
 * nulls those fields and detaches the listeners.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;

public class CustomerWLZctivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes any later unbind call throw.
   */
  private CustomerWLZctivity target;

  private View isSelectAllBtnView;

  private View delBtnView;

  private View sendOrApproveBtnView;

  /**
   * Searches the whole window from its decor view, so it must run after the activity's layout is
   * set.
   */
  public CustomerWLZctivity_ViewBinding(CustomerWLZctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerWLZctivity_ViewBinding(final CustomerWLZctivity target, View source) {
    this.target = target;

    // R here is the library's, so the title id comes from the library, while every other id uses
    // the app's R written out in full.
    target.tvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitlebarTitle, "field 'tvTitlebarTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvBillList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvBillList, "field 'rvBillList'", RecyclerView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    // Found as a View and then cast, so one object serves as the activity's field and as the
    // listener holder kept for unbind.
    View view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvIsSelectAllBtn, "field 'tvIsSelectAllBtn' and method 'onClick'");
    target.tvIsSelectAllBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvIsSelectAllBtn, "field 'tvIsSelectAllBtn'", TextView.class);
    isSelectAllBtnView = view;
    // Debounced, so one rapid double tap does not run onClick twice for this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHejiJine = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvHejiJine, "field 'tvHejiJine'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvDelBtn, "field 'tvDelBtn' and method 'onClick'");
    target.tvDelBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvDelBtn, "field 'tvDelBtn'", TextView.class);
    delBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvSendOrApproveBtn, "field 'tvSendOrApproveBtn' and method 'onClick'");
    target.tvSendOrApproveBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvSendOrApproveBtn, "field 'tvSendOrApproveBtn'", TextView.class);
    sendOrApproveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerWLZctivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlebarTitle = null;
    target.swipeRefreshLayout = null;
    target.rvBillList = null;
    target.llBottomLayout = null;
    target.tvIsSelectAllBtn = null;
    target.tvHejiJine = null;
    target.tvDelBtn = null;
    target.tvSendOrApproveBtn = null;

    // Detaching the listeners stops the views from referencing the activity through the anonymous
    // classes.
    isSelectAllBtnView.setOnClickListener(null);
    isSelectAllBtnView = null;
    delBtnView.setOnClickListener(null);
    delBtnView = null;
    sendOrApproveBtnView.setOnClickListener(null);
    sendOrApproveBtnView = null;
  }
}
