/*
 * Connects AddToDoTaskActivity's fields to views found under a root view and later releases them.
 * The constructor looks up each required view by id and casts it to the field's type. The time
 * row, receiver row and confirm button each get a debouncing listener that forwards to the
 * activity's onClick. unbind clears every field and listener and may run only once.
 */
package com.synetec.handscannerupdate.first.todo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LineEditText;

public class AddToDoTaskActivity_ViewBinding implements Unbinder {
  private AddToDoTaskActivity target;

  private View lrTimeClickView;
  private View lrManClickView;
  private View tvOkBtnClickView;

  public AddToDoTaskActivity_ViewBinding(AddToDoTaskActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddToDoTaskActivity_ViewBinding(final AddToDoTaskActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here at once, naming the field in the error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_conetnt, "field 'etContent'", LineEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", LineEditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lr_time, "field 'lrTime' and method 'onClick'");
    target.lrTime = Utils.castView(view, R.id.lr_time, "field 'lrTime'", LinearLayout.class);
    lrTimeClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_man, "field 'lrMan' and method 'onClick'");
    target.lrMan = Utils.castView(view, R.id.lr_man, "field 'lrMan'", LinearLayout.class);
    lrManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The customer info views are bound but get no listener.
    target.tvCusInfo = Utils.findRequiredViewAsType(source, R.id.tv_cusInfo, "field 'tvCusInfo'", TextView.class);
    target.lrCusInfo = Utils.findRequiredViewAsType(source, R.id.lr_cusInfo, "field 'lrCusInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok_Btn, "field 'tvOkBtn' and method 'onClick'");
    target.tvOkBtn = Utils.castView(view, R.id.tv_ok_Btn, "field 'tvOkBtn'", TextView.class);
    tvOkBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddToDoTaskActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etRemark = null;
    target.tvTime = null;
    target.lrTime = null;
    target.tvMan = null;
    target.lrMan = null;
    target.tvCusInfo = null;
    target.lrCusInfo = null;
    target.tvOkBtn = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    lrTimeClickView.setOnClickListener(null);
    lrTimeClickView = null;
    lrManClickView.setOnClickListener(null);
    lrManClickView = null;
    tvOkBtnClickView.setOnClickListener(null);
    tvOkBtnClickView = null;
  }
}
