/*
 * Looks up the five views of the yesterday-message screen in a view tree, stores them in the
 * activity's fields, and nulls them on unbind. With the one-argument constructor the tree is the
 * window's decor view, so the content view must already be set.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYEnterYesterdayMsgListActivity_ViewBinding implements Unbinder {
  private QPYEnterYesterdayMsgListActivity target;

  public QPYEnterYesterdayMsgListActivity_ViewBinding(QPYEnterYesterdayMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found in source, or found with another view type, stops binding with an exception
   * naming the field.
   */
  public QPYEnterYesterdayMsgListActivity_ViewBinding(QPYEnterYesterdayMsgListActivity target,
      View source) {
    this.target = target;

    target.ivEnterLogo = Utils.findRequiredViewAsType(source, R.id.ivEnterLogo, "field 'ivEnterLogo'", ImageView.class);
    target.tvEnterName = Utils.findRequiredViewAsType(source, R.id.tvEnterName, "field 'tvEnterName'", TextView.class);
    target.tvRZStatus = Utils.findRequiredViewAsType(source, R.id.tvRZStatus, "field 'tvRZStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvEnterMsgList = Utils.findRequiredViewAsType(source, R.id.rvEnterMsgList, "field 'rvEnterMsgList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYEnterYesterdayMsgListActivity target = this.target;
    // Unbinding a second time fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEnterLogo = null;
    target.tvEnterName = null;
    target.tvRZStatus = null;
    target.swipeRefreshLayout = null;
    target.rvEnterMsgList = null;
  }
}
