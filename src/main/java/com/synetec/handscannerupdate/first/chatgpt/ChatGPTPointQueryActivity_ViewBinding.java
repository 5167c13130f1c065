/*
 * Assigns the point query activity's back button, three text views and list from a root view, and
 * nulls them again on unbind. The one-argument constructor takes the window's decor view as root.
 * Construction therefore needs the content view already set. unbind works once per instance: it
 * clears target first, so a second call fails the null check and throws.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class ChatGPTPointQueryActivity_ViewBinding implements Unbinder {
  private ChatGPTPointQueryActivity target;

  /**
   * Reads the decor view, so setContentView must already have run or the required lookups below
   * throw.
   */
  public ChatGPTPointQueryActivity_ViewBinding(ChatGPTPointQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatGPTPointQueryActivity_ViewBinding(ChatGPTPointQueryActivity target, View source) {
    this.target = target;

    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    // ivBackBtn is looked up through com.mj_library.R, the rest through com.synetec.handscanner.R.
    // Each id must exist in the layout under that class, or binding throws.
    target.tvPointRules = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvPointRules, "field 'tvPointRules'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvPointNum, "field 'tvPointNum'", TextView.class);
    target.tvPointRecharge = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvPointRecharge, "field 'tvPointRecharge'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGPTPointQueryActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.tvPointRules = null;
    target.tvPointNum = null;
    target.tvPointRecharge = null;
    target.rvList = null;
  }
}
