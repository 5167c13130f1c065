/*
 * Assigns the recharge activity's four amount layouts, their four labels, the history list and the
 * commit button from a root view. unbind nulls each of them. The one-argument constructor uses the
 * window's decor view as root, so the content view must already be set. All ids resolve through
 * com.synetec.handscanner.R and must exist in the layout or binding throws. unbind may run once; a
 * second call throws.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class ChatGPTPointRechargeActivity_ViewBinding implements Unbinder {
  private ChatGPTPointRechargeActivity target;

  /**
   * Delegates with the decor view, so it has to run after setContentView.
   */
  public ChatGPTPointRechargeActivity_ViewBinding(ChatGPTPointRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatGPTPointRechargeActivity_ViewBinding(ChatGPTPointRechargeActivity target,
      View source) {
    this.target = target;

    // The four layouts and four labels are separate fields; the activity pairs them by index in
    // its own lists.
    target.llPointNum1 = Utils.findRequiredViewAsType(source, R.id.llPointNum1, "field 'llPointNum1'", LinearLayout.class);
    target.llPointNum2 = Utils.findRequiredViewAsType(source, R.id.llPointNum2, "field 'llPointNum2'", LinearLayout.class);
    target.llPointNum3 = Utils.findRequiredViewAsType(source, R.id.llPointNum3, "field 'llPointNum3'", LinearLayout.class);
    target.llPointNum4 = Utils.findRequiredViewAsType(source, R.id.llPointNum4, "field 'llPointNum4'", LinearLayout.class);
    target.tvPointNum1 = Utils.findRequiredViewAsType(source, R.id.tvPointNum1, "field 'tvPointNum1'", TextView.class);
    target.tvPointNum2 = Utils.findRequiredViewAsType(source, R.id.tvPointNum2, "field 'tvPointNum2'", TextView.class);
    target.tvPointNum3 = Utils.findRequiredViewAsType(source, R.id.tvPointNum3, "field 'tvPointNum3'", TextView.class);
    target.tvPointNum4 = Utils.findRequiredViewAsType(source, R.id.tvPointNum4, "field 'tvPointNum4'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGPTPointRechargeActivity target = this.target;
    // Clearing target first makes any repeated unbind fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPointNum1 = null;
    target.llPointNum2 = null;
    target.llPointNum3 = null;
    target.llPointNum4 = null;
    target.tvPointNum1 = null;
    target.tvPointNum2 = null;
    target.tvPointNum3 = null;
    target.tvPointNum4 = null;
    target.rvList = null;
    target.tvCommitBtn = null;
  }
}
