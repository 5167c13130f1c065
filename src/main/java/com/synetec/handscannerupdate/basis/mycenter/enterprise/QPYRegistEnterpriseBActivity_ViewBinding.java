/*
 * Binds eight views of the enterprise registration screen to the activity's fields and releases
 * them again. The constructor looks each view up by id under a source view and casts it to the
 * field's type. The one-argument form uses the activity window's decor view as that source. unbind
 * must come after construction; it clears the stored target and every bound field.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYRegistEnterpriseBActivity_ViewBinding implements Unbinder {
  private QPYRegistEnterpriseBActivity target;

  public QPYRegistEnterpriseBActivity_ViewBinding(QPYRegistEnterpriseBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so the layout must contain every id with a matching widget type, or
   * ButterKnife throws while binding.
   */
  public QPYRegistEnterpriseBActivity_ViewBinding(QPYRegistEnterpriseBActivity target, View source) {
    this.target = target;

    target.tvEnterpriseType = Utils.findRequiredViewAsType(source, R.id.tvEnterpriseType, "field 'tvEnterpriseType'", TextView.class);
    target.tvEnterpName = Utils.findRequiredViewAsType(source, R.id.tvEnterpName, "field 'tvEnterpName'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.etInputEnterpriseAddressDetail = Utils.findRequiredViewAsType(source, R.id.etInputEnterpriseAddressDetail, "field 'etInputEnterpriseAddressDetail'", EditText.class);
    target.etInputReference = Utils.findRequiredViewAsType(source, R.id.etInputReference, "field 'etInputReference'", EditText.class);
    target.tvCommitBtn = Utils.findRequiredViewAsType(source, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    QPYRegistEnterpriseBActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once per
    // binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterpriseType = null;
    target.tvEnterpName = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_area = null;
    target.etInputEnterpriseAddressDetail = null;
    target.etInputReference = null;
    target.tvCommitBtn = null;
  }
}
