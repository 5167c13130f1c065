/*
 * Binds the views of PaymentApplyInfoActivity to its fields and later releases them. The
 * constructor finds each required view by id under a root view, checks its type and assigns it to
 * the activity. unbind nulls every field and the stored target. Call unbind at most once per
 * binding, after the activity no longer uses these views.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class PaymentApplyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the binding as already cleared.
   */
  private PaymentApplyInfoActivity target;

  /**
   * Searches from the window's decor view, so every id must be somewhere in the activity's window.
   * The content view must be set before this runs.
   */
  public PaymentApplyInfoActivity_ViewBinding(PaymentApplyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws if an id is missing or the view
   * has another type, and the quoted field name goes into the error message. The ids come from
   * several R classes, not only the app's own, so the layout must contain views with each of those
   * ids.
   */
  public PaymentApplyInfoActivity_ViewBinding(PaymentApplyInfoActivity target, View source) {
    this.target = target;

    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, com.mj_library.R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.rlSearch01 = Utils.findRequiredViewAsType(source, R.id.rl_search01, "field 'rlSearch01'", RelativeLayout.class);
    target.editext01 = Utils.findRequiredViewAsType(source, R.id.editext01, "field 'editext01'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.lakala.unionpay.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAduitTime = Utils.findRequiredViewAsType(source, R.id.tv_aduitTime, "field 'tvAduitTime'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_dealTime, "field 'tvDealTime'", TextView.class);
    target.tvDocnoTime = Utils.findRequiredViewAsType(source, R.id.tv_docnoTime, "field 'tvDocnoTime'", TextView.class);
    target.tvSupplyName = Utils.findRequiredViewAsType(source, R.id.tv_supplyName, "field 'tvSupplyName'", TextView.class);
    target.tvSfMoney = Utils.findRequiredViewAsType(source, R.id.tv_sfMoney, "field 'tvSfMoney'", TextView.class);
    target.tvZrMoney = Utils.findRequiredViewAsType(source, R.id.tv_zrMoney, "field 'tvZrMoney'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentApplyInfoActivity target = this.target;
    // A second unbind fails at once instead of quietly nulling fields on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity.
    this.target = null;

    // These views can now be collected. Any later read of these fields in the activity sees null.
    target.rlSearch = null;
    target.rlBack = null;
    target.title = null;
    target.rlSearch01 = null;
    target.editext01 = null;
    target.tvType = null;
    target.tvAduitTime = null;
    target.tvDealTime = null;
    target.tvDocnoTime = null;
    target.tvSupplyName = null;
    target.tvSfMoney = null;
    target.tvZrMoney = null;
    target.rv = null;
    target.tvSure = null;
  }
}
