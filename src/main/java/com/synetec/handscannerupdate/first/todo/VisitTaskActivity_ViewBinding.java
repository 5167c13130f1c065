/*
 * Connects thirteen VisitTaskActivity view fields to views found under a root view and releases
 * them in unbind. No listeners are attached here, so any click handling has to be wired in the
 * activity itself. unbind nulls the same thirteen fields and may run only once.
 */
package com.synetec.handscannerupdate.first.todo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class VisitTaskActivity_ViewBinding implements Unbinder {
  private VisitTaskActivity target;

  public VisitTaskActivity_ViewBinding(VisitTaskActivity target) {
    // Uses the window's decor view as root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public VisitTaskActivity_ViewBinding(VisitTaskActivity target, View source) {
    this.target = target;

    // rl_back, tv_title and tv_ok resolve through the imported com.mj_library.R. The rest name
    // com.synetec.handscanner.R explicitly, so each id must exist in the R class it is taken from.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Each lookup fails at once if the id is absent under source or the view is not of the field's
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleMessage = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_titleMessage, "field 'tvTitleMessage'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_remark, "field 'etRemark'", LineEditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lrTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_time, "field 'lrTime'", LinearLayout.class);
    target.tvMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_man, "field 'tvMan'", TextView.class);
    target.lrMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_man, "field 'lrMan'", LinearLayout.class);
    target.tvCusInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_cusInfo, "field 'tvCusInfo'", TextView.class);
    target.lrCusInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_cusInfo, "field 'lrCusInfo'", LinearLayout.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_finishTime, "field 'tvFinishTime'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitTaskActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added in one place needs adding
    // in the other.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTitleMessage = null;
    target.etRemark = null;
    target.tvTime = null;
    target.lrTime = null;
    target.tvMan = null;
    target.lrMan = null;
    target.tvCusInfo = null;
    target.lrCusInfo = null;
    target.tvFinishTime = null;
    target.tvSend = null;
    target.tvOk = null;
  }
}
