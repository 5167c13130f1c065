/*
 * Connects the activity's twelve view fields to views in its layout and clears them again. The
 * one-argument constructor searches the whole window, while the two-argument one searches a given
 * view. Each field is found by id and cast to its declared type, with a failure naming the quoted
 * field when the view is missing or of another type. unbind sets every field and the stored target
 * to null.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYMyCompanyContactsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private QPYMyCompanyContactsActivity target;

  public QPYMyCompanyContactsActivity_ViewBinding(QPYMyCompanyContactsActivity target) {
    // The decor view is the root of the window, so every view in the set content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public QPYMyCompanyContactsActivity_ViewBinding(QPYMyCompanyContactsActivity target,
      View source) {
    this.target = target;

    // Ids come from both com.mj_library.R and com.synetec.handscanner.R and must match the ids
    // named in the activity's @BindView annotations.
    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    target.ivAddBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivCompanyLogo, "field 'ivCompanyLogo'", ImageView.class);
    target.llSwitchCompanyInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llSwitchCompanyInfo, "field 'llSwitchCompanyInfo'", LinearLayout.class);
    target.ivCompanyTagIcon = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivCompanyTagIcon, "field 'ivCompanyTagIcon'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvSwitchCompanyName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvSwitchCompanyName, "field 'tvSwitchCompanyName'", TextView.class);
    target.ivRZTagIcon = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivRZTagIcon, "field 'ivRZTagIcon'", ImageView.class);
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMyContatcsList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvMyContatcsList, "field 'rvMyContatcsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYMyCompanyContactsActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so code using them after
    // unbind sees null.
    target.ivBackBtn = null;
    target.ivAddBtn = null;
    target.ivCompanyLogo = null;
    target.llSwitchCompanyInfo = null;
    target.ivCompanyTagIcon = null;
    target.tvCompanyName = null;
    target.tvSwitchCompanyName = null;
    target.ivRZTagIcon = null;
    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.swipeRefreshLayout = null;
    target.rvMyContatcsList = null;
  }
}
