/*
 * Binds nine TextView fields of AddSupplyActivity to their views by id, and nulls them all again
 * in unbind.
 */
package com.synetec.handscannerupdate.basis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class AddSupplyActivity_ViewBinding implements Unbinder {
  private AddSupplyActivity target;

  /**
   * Searches from the activity's decor view, so the layout must already be set on the window when
   * this runs.
   */
  public AddSupplyActivity_ViewBinding(AddSupplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws, citing the quoted field name,
   * if an id is absent or its view is of another type.
   */
  public AddSupplyActivity_ViewBinding(AddSupplyActivity target, View source) {
    this.target = target;

    target.vAddsupplyCode = Utils.findRequiredViewAsType(source, R.id.v_addsupply_code, "field 'vAddsupplyCode'", TextView.class);
    target.vAddsupplyName = Utils.findRequiredViewAsType(source, R.id.v_addsupply_name, "field 'vAddsupplyName'", TextView.class);
    target.vSupplyFuzeren = Utils.findRequiredViewAsType(source, R.id.v_supply_fuzeren, "field 'vSupplyFuzeren'", TextView.class);
    target.vSupplyTel = Utils.findRequiredViewAsType(source, R.id.v_supply_tel, "field 'vSupplyTel'", TextView.class);
    target.vSupplyJiesuan = Utils.findRequiredViewAsType(source, R.id.v_supply_jiesuan, "field 'vSupplyJiesuan'", TextView.class);
    target.vSupplydetailIskehu = Utils.findRequiredViewAsType(source, R.id.v_supplydetail_iskehu, "field 'vSupplydetailIskehu'", TextView.class);
    target.vSupplyType = Utils.findRequiredViewAsType(source, R.id.v_supply_type, "field 'vSupplyType'", TextView.class);
    target.vProvince = Utils.findRequiredViewAsType(source, R.id.v_province, "field 'vProvince'", TextView.class);
    target.vSupplyRemark = Utils.findRequiredViewAsType(source, R.id.v_supply_remark, "field 'vSupplyRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    AddSupplyActivity target = this.target;
    // A second unbind throws because the first one set target to null. Nulling the fields makes
    // the activity drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAddsupplyCode = null;
    target.vAddsupplyName = null;
    target.vSupplyFuzeren = null;
    target.vSupplyTel = null;
    target.vSupplyJiesuan = null;
    target.vSupplydetailIskehu = null;
    target.vSupplyType = null;
    target.vProvince = null;
    target.vSupplyRemark = null;
  }
}
