/*
 * Connects DocnoMoreTypeProdDialogActivity's view fields to the views in its layout by resource
 * id, and clears them again on unbind. The constructor looks up each required view under the given
 * root and stores it in the matching field. unbind nulls every field and may run only once per
 * binding.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class DocnoMoreTypeProdDialogActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private DocnoMoreTypeProdDialogActivity target;

  public DocnoMoreTypeProdDialogActivity_ViewBinding(DocnoMoreTypeProdDialogActivity target) {
    // With no root given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DocnoMoreTypeProdDialogActivity_ViewBinding(DocnoMoreTypeProdDialogActivity target,
      View source) {
    this.target = target;

    // Each quoted field name is used in the error raised when a required view is missing or has
    // another type.
    target.imgX = Utils.findRequiredViewAsType(source, R.id.img_x, "field 'imgX'", ImageView.class);
    target.tvStatementAccount = Utils.findRequiredViewAsType(source, R.id.tv_statementAccount, "field 'tvStatementAccount'", TextView.class);
    // The indicator views are bound as plain View with no type check.
    target.vStatementAccount = Utils.findRequiredView(source, R.id.v_statementAccount, "field 'vStatementAccount'");
    target.tvBusinessDocument = Utils.findRequiredViewAsType(source, R.id.tv_businessDocument, "field 'tvBusinessDocument'", TextView.class);
    target.vBusinessDocument = Utils.findRequiredView(source, R.id.v_businessDocument, "field 'vBusinessDocument'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DocnoMoreTypeProdDialogActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer refers to the
    // activity.
    this.target = null;

    target.imgX = null;
    target.tvStatementAccount = null;
    target.vStatementAccount = null;
    target.tvBusinessDocument = null;
    target.vBusinessDocument = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
  }
}
