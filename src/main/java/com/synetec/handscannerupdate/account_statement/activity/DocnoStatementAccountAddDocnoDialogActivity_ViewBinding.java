/*
 * Connects the activity's annotated view fields to its layout with ButterKnife: the constructors
 * look up each view by id under the given root, check its type and assign it to the target, and
 * unbind clears those fields again.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class DocnoStatementAccountAddDocnoDialogActivity_ViewBinding implements Unbinder {
  private DocnoStatementAccountAddDocnoDialogActivity target;

  public DocnoStatementAccountAddDocnoDialogActivity_ViewBinding(
      DocnoStatementAccountAddDocnoDialogActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DocnoStatementAccountAddDocnoDialogActivity_ViewBinding(
      DocnoStatementAccountAddDocnoDialogActivity target, View source) {
    this.target = target;

    // tv_cancle resolves through the imported com.mj_library.R and the other ids through
    // com.synetec.handscanner.R, matching the @BindView ids; findRequiredViewAsType throws if a
    // view is missing or of another type.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DocnoStatementAccountAddDocnoDialogActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSave = null;
    target.tvTime = null;
    target.tvSearch = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
  }
}
