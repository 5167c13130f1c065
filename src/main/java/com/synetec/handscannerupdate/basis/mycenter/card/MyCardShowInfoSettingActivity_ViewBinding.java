/*
 * Binds the seven settings switches of MyCardShowInfoSettingActivity to their layout views with
 * ButterKnife, and clears them on unbind; target is the only state and shows whether the bindings
 * are live.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwitchButton;

public class MyCardShowInfoSettingActivity_ViewBinding implements Unbinder {
  private MyCardShowInfoSettingActivity target;

  public MyCardShowInfoSettingActivity_ViewBinding(MyCardShowInfoSettingActivity target) {
    // Looks the switches up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCardShowInfoSettingActivity_ViewBinding(MyCardShowInfoSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is not a
    // SwitchButton, so the layout and these fields must stay in step.
    target.sbtnEnterpName = Utils.findRequiredViewAsType(source, R.id.sbtnEnterpName, "field 'sbtnEnterpName'", SwitchButton.class);
    target.sbtnPositionInfo = Utils.findRequiredViewAsType(source, R.id.sbtnPositionInfo, "field 'sbtnPositionInfo'", SwitchButton.class);
    target.sbtnPhoneNum = Utils.findRequiredViewAsType(source, R.id.sbtnPhoneNum, "field 'sbtnPhoneNum'", SwitchButton.class);
    target.sbtnEmail = Utils.findRequiredViewAsType(source, R.id.sbtnEmail, "field 'sbtnEmail'", SwitchButton.class);
    target.sbtnEnterpAddress = Utils.findRequiredViewAsType(source, R.id.sbtnEnterpAddress, "field 'sbtnEnterpAddress'", SwitchButton.class);
    target.sbtnIsEnableEnterpShow = Utils.findRequiredViewAsType(source, R.id.sbtnIsEnableEnterpShow, "field 'sbtnIsEnableEnterpShow'", SwitchButton.class);
    target.sbtnIsUseYXXCHSendCards = Utils.findRequiredViewAsType(source, R.id.sbtnIsUseYXXCHSendCards, "field 'sbtnIsUseYXXCHSendCards'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    MyCardShowInfoSettingActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.sbtnEnterpName = null;
    target.sbtnPositionInfo = null;
    target.sbtnPhoneNum = null;
    target.sbtnEmail = null;
    target.sbtnEnterpAddress = null;
    target.sbtnIsEnableEnterpShow = null;
    target.sbtnIsUseYXXCHSendCards = null;
  }
}
