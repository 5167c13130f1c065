/*
 * Fills the seven view fields of SmartAnalyseReportRvAdapter.ViewHolder from an inflated row and
 * clears them again. The holder's constructor calls ButterKnife.bind(this, view), which reaches
 * this constructor with the row view as source. Because of that, every id looked up here must
 * exist in item_smartanalysereportrv, or binding throws when the row is created.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class SmartAnalyseReportRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmartAnalyseReportRvAdapter.ViewHolder target;

  public SmartAnalyseReportRvAdapter$ViewHolder_ViewBinding(SmartAnalyseReportRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // imgTitle, tvTitle and tvMessage use ids from com.mj_library.R, and the rest use
    // com.synetec.handscanner.R, matching the annotations in the holder.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvMessageType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_messageType, "field 'tvMessageType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvInto = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_into, "field 'tvInto'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmartAnalyseReportRvAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of touching
    // a holder whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitle = null;
    target.tvMessageType = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvTime = null;
    target.tvInto = null;
    target.rlAll = null;
  }
}
