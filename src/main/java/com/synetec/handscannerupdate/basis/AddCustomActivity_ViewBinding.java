/*
 * Binds fifteen TextView fields of AddCustomActivity to views in its layout and clears them again.
 * The one-argument constructor searches under the activity window's decor view, and the
 * two-argument one searches any given root. unbind nulls the stored target and every bound field,
 * so it can be called only once; a second call throws.
 */
package com.synetec.handscannerupdate.basis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class AddCustomActivity_ViewBinding implements Unbinder {
  private AddCustomActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public AddCustomActivity_ViewBinding(AddCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomActivity_ViewBinding(AddCustomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found under source or the view is not a
    // TextView. The quoted field name identifies the field in that error.
    target.vAddcustomerCode = Utils.findRequiredViewAsType(source, R.id.v_addcustomer_code, "field 'vAddcustomerCode'", TextView.class);
    target.vAddcustomerName = Utils.findRequiredViewAsType(source, R.id.v_addcustomer_name, "field 'vAddcustomerName'", TextView.class);
    target.vCustomerFuzeren = Utils.findRequiredViewAsType(source, R.id.v_customer_fuzeren, "field 'vCustomerFuzeren'", TextView.class);
    target.vCustomerTel = Utils.findRequiredViewAsType(source, R.id.v_customer_tel, "field 'vCustomerTel'", TextView.class);
    target.vCustomerTelPhone = Utils.findRequiredViewAsType(source, R.id.v_customer_telPhone, "field 'vCustomerTelPhone'", TextView.class);
    target.vCustomerPricelevel = Utils.findRequiredViewAsType(source, R.id.v_customer_pricelevel, "field 'vCustomerPricelevel'", TextView.class);
    target.vCustomerJiesuan = Utils.findRequiredViewAsType(source, R.id.v_customer_jiesuan, "field 'vCustomerJiesuan'", TextView.class);
    target.vSupplydetailIskehu = Utils.findRequiredViewAsType(source, R.id.v_supplydetail_iskehu, "field 'vSupplydetailIskehu'", TextView.class);
    target.vCustomerWuliu = Utils.findRequiredViewAsType(source, R.id.v_customer_wuliu, "field 'vCustomerWuliu'", TextView.class);
    target.vCustomerType = Utils.findRequiredViewAsType(source, R.id.v_customer_type, "field 'vCustomerType'", TextView.class);
    target.vCustomerCircuit = Utils.findRequiredViewAsType(source, R.id.v_customer_circuit, "field 'vCustomerCircuit'", TextView.class);
    target.vCustomerQuyu = Utils.findRequiredViewAsType(source, R.id.v_customer_quyu, "field 'vCustomerQuyu'", TextView.class);
    target.vSelectSalesman = Utils.findRequiredViewAsType(source, R.id.v_selectSalesman, "field 'vSelectSalesman'", TextView.class);
    target.vProvince = Utils.findRequiredViewAsType(source, R.id.v_province, "field 'vProvince'", TextView.class);
    target.vCustomerRemark = Utils.findRequiredViewAsType(source, R.id.v_customer_remark, "field 'vCustomerRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled so the views can still be cleared
    // through it. The null field then marks the binding as released, which is what the check above
    // detects.
    AddCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAddcustomerCode = null;
    target.vAddcustomerName = null;
    target.vCustomerFuzeren = null;
    target.vCustomerTel = null;
    target.vCustomerTelPhone = null;
    target.vCustomerPricelevel = null;
    target.vCustomerJiesuan = null;
    target.vSupplydetailIskehu = null;
    target.vCustomerWuliu = null;
    target.vCustomerType = null;
    target.vCustomerCircuit = null;
    target.vCustomerQuyu = null;
    target.vSelectSalesman = null;
    target.vProvince = null;
    target.vCustomerRemark = null;
  }
}
