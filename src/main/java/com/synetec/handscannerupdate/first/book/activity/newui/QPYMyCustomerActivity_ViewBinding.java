/*
 * Fills the seven view fields of QPYMyCustomerActivity by looking up views by id and type, and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view,
 * so it only finds the views after the activity has called setContentView.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;

public class QPYMyCustomerActivity_ViewBinding implements Unbinder {
  private QPYMyCustomerActivity target;

  public QPYMyCustomerActivity_ViewBinding(QPYMyCustomerActivity target) {
    // Uses the whole window's view tree as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public QPYMyCustomerActivity_ViewBinding(QPYMyCustomerActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type fails with the field name given in the
    // description string.
    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    target.ivAddBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
    target.ivSearchBtn = Utils.findRequiredViewAsType(source, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    target.tvFliterDataBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvFliterDataBtn, "field 'tvFliterDataBtn'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvAllCustList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rvAllCustList, "field 'rvAllCustList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QPYMyCustomerActivity target = this.target;
    // target is cleared right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released; any use of these fields afterwards sees null.
    target.ivBackBtn = null;
    target.ivAddBtn = null;
    target.etInputKeyword = null;
    target.ivSearchBtn = null;
    target.tvFliterDataBtn = null;
    target.swipeRefreshLayout = null;
    target.rvAllCustList = null;
  }
}
