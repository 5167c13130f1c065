/*
 * Connects ApplyAllianceActivity's view fields to the views in its layout and releases them again.
 * The one-argument constructor looks the views up in the activity's decor view, and each lookup
 * throws if the id is missing or the view has another type. unbind clears the target and every
 * field and may be called only once.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class ApplyAllianceActivity_ViewBinding implements Unbinder {
  private ApplyAllianceActivity target;

  public ApplyAllianceActivity_ViewBinding(ApplyAllianceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAllianceActivity_ViewBinding(ApplyAllianceActivity target, View source) {
    this.target = target;

    // rl_back, tv_title and tv_sure resolve through the imported library R, the rest through the
    // app's R, matching the ids in the activity's annotations.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_code, "field 'etCode'", LineEditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_tel, "field 'etTel'", LineEditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAdress = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_adress, "field 'etAdress'", LineEditText.class);
    target.etLinkName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_linkName, "field 'etLinkName'", LineEditText.class);
    target.etLinkTel = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_linkTel, "field 'etLinkTel'", LineEditText.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyAllianceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvCompany = null;
    target.etCode = null;
    target.etTel = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.etAdress = null;
    target.etLinkName = null;
    target.etLinkTel = null;
    target.tvSupplier = null;
    target.tvSure = null;
  }
}
