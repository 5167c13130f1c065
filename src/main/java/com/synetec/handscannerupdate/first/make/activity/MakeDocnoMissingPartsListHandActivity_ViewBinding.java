/*
 * Ties the handling screen's four fields to views under a root view, and routes clicks on back,
 * the method picker row, both confirm buttons and cancel to the activity's onClick; unbind
 * reverses this. Every lookup is required, so a missing id throws during binding.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class MakeDocnoMissingPartsListHandActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds null and throws.
   */
  private MakeDocnoMissingPartsListHandActivity target;

  /**
   * Five click targets are kept for unbind. lr_clname, tv_ok, tv_ok_only and tv_cancle have no
   * matching activity field, so these fields are the only references held to them.
   */
  private View view2131301166;

  private View view2131299636;

  private View view2131304407;

  private View view2131304415;

  private View view2131303180;

  public MakeDocnoMissingPartsListHandActivity_ViewBinding(
      MakeDocnoMissingPartsListHandActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MakeDocnoMissingPartsListHandActivity_ViewBinding(
      final MakeDocnoMissingPartsListHandActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131301166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClname = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_clname, "field 'tvClname'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_remark, "field 'etRemark'", LineEditText.class);
    // Looked up only to attach the click listener. The message names the method because there is
    // no field to assign.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_clname, "method 'onClick'");
    view2131299636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ok and tv_cancle come from the imported library R, while tv_ok_only comes from the app R.
    // This matches the ids the activity's onClick switches on.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131304407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_ok_only, "method 'onClick'");
    view2131304415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    view2131303180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakeDocnoMissingPartsListHandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvClname = null;
    target.etRemark = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view2131301166.setOnClickListener(null);
    view2131301166 = null;
    view2131299636.setOnClickListener(null);
    view2131299636 = null;
    view2131304407.setOnClickListener(null);
    view2131304407 = null;
    view2131304415.setOnClickListener(null);
    view2131304415 = null;
    view2131303180.setOnClickListener(null);
    view2131303180 = null;
  }
}
