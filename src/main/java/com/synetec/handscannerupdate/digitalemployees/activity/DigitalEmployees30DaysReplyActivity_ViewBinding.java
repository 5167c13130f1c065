/*
 * Binds the views of a DigitalEmployees30DaysReplyActivity layout to that activity's fields and
 * sends clicks on nine of them to the activity's single onClick method. The binding uses
 * ButterKnife's Utils lookups, which throw when a required id is missing from the layout or has
 * the wrong view type. The one-argument constructor searches the window's decor view, so it has to
 * run after the activity has set its content view. Each clickable view is also kept in a private
 * field here, so unbind can detach its listener after it has nulled the activity's fields.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class DigitalEmployees30DaysReplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and then set to null; a null value is how unbind detects that it is being
   * called a second time.
   */
  private DigitalEmployees30DaysReplyActivity target;

  /**
   * These fields reference the same clickable views as the target's fields, but they belong to
   * this binding, so the listeners can still be removed after the target's fields are cleared.
   */
  private View rlBackView;
  private View tvTimeTagView;
  private View tvTimeView;
  private View tvTodayView;
  private View tvYesterdayView;
  private View tvWeekView;
  private View tvMonthView;
  private View lrChatView;
  private View lrGroupChatView;

  public DigitalEmployees30DaysReplyActivity_ViewBinding(
      DigitalEmployees30DaysReplyActivity target) {
    // The decor view is the root for every lookup below, so every required id has to be inside the
    // window's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalEmployees30DaysReplyActivity_ViewBinding(
      final DigitalEmployees30DaysReplyActivity target, View source) {
    this.target = target;

    View view;
    // rl_back and tv_title resolve from com.mj_library.R, while every other id comes from
    // com.synetec.handscanner.R; the layout must contain both sets.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been allowed through, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views send their clicks to this one method, so the activity has to
        // tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_timeTag, "field 'tvTimeTag' and method 'onClick'");
    target.tvTimeTag = Utils.castView(view, com.synetec.handscanner.R.id.tv_timeTag, "field 'tvTimeTag'", TextView.class);
    tvTimeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(view, com.synetec.handscanner.R.id.tv_today, "field 'tvToday'", TextView.class);
    tvTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_yesterday, "field 'tvYesterday' and method 'onClick'");
    target.tvYesterday = Utils.castView(view, com.synetec.handscanner.R.id.tv_yesterday, "field 'tvYesterday'", TextView.class);
    tvYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, com.synetec.handscanner.R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, com.synetec.handscanner.R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_chat, "field 'lrChat' and method 'onClick'");
    target.lrChat = Utils.castView(view, com.synetec.handscanner.R.id.lr_chat, "field 'lrChat'", LinearLayout.class);
    lrChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvChat and vChat are looked up without a listener; only the enclosing lrChat container
    // receives clicks for the chat tab.
    target.tvChat = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_chat, "field 'tvChat'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.vChat = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_chat, "field 'vChat'");
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_groupChat, "field 'lrGroupChat' and method 'onClick'");
    target.lrGroupChat = Utils.castView(view, com.synetec.handscanner.R.id.lr_groupChat, "field 'lrGroupChat'", LinearLayout.class);
    lrGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupChat = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_groupChat, "field 'tvGroupChat'", TextView.class);
    target.vGroupChat = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_groupChat, "field 'vGroupChat'");
    target.tvAllQty = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allQty, "field 'tvAllQty'", TextView.class);
    // After this point the remaining bindings are display-only and add no click handling.
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    // The layout id is swipeRefreshLayout, while the field is superSwipeRefreshLayout; the cast
    // requires the view to be a MySmartRefreshLayout.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DigitalEmployees30DaysReplyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so a call made after this point hits the check
    // above.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected together with the window even
    // if the activity instance lives on.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTimeTag = null;
    target.tvTime = null;
    target.tvToday = null;
    target.tvYesterday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.lrChat = null;
    target.tvChat = null;
    target.vChat = null;
    target.lrGroupChat = null;
    target.tvGroupChat = null;
    target.vGroupChat = null;
    target.tvAllQty = null;
    target.rv = null;
    target.superSwipeRefreshLayout = null;

    // Each listener captures the target, so removing it releases the activity from views that may
    // outlive it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvTimeTagView.setOnClickListener(null);
    tvTimeTagView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvTodayView.setOnClickListener(null);
    tvTodayView = null;
    tvYesterdayView.setOnClickListener(null);
    tvYesterdayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    lrChatView.setOnClickListener(null);
    lrChatView = null;
    lrGroupChatView.setOnClickListener(null);
    lrGroupChatView = null;
  }
}
