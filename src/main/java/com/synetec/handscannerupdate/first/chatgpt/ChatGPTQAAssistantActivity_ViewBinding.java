/*
 * Assigns the question template activity's back button, refresh layout and list from a root view.
 * unbind nulls them. The one-argument constructor uses the window's decor view, so the content
 * view must already be set. A second unbind throws.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class ChatGPTQAAssistantActivity_ViewBinding implements Unbinder {
  private ChatGPTQAAssistantActivity target;

  /**
   * Has to run after setContentView, since the lookups read the decor view.
   */
  public ChatGPTQAAssistantActivity_ViewBinding(ChatGPTQAAssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatGPTQAAssistantActivity_ViewBinding(ChatGPTQAAssistantActivity target, View source) {
    this.target = target;

    // ivBackBtn resolves through com.mj_library.R, the other two through com.synetec.handscanner.R.
    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind fails this check.
    ChatGPTQAAssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.swipeRefreshLayout = null;
    target.rvList = null;
  }
}
