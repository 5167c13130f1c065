/*
 * Implements the view binding for the settings activity: it looks up each annotated view by id in
 * a root view and assigns it to the matching field. unbind clears those fields and may run only
 * once. A second call throws because the target reference has already been nulled.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwitchButton;

public class MyEnterAccountSettingActivity_ViewBinding implements Unbinder {
  private MyEnterAccountSettingActivity target;

  public MyEnterAccountSettingActivity_ViewBinding(MyEnterAccountSettingActivity target) {
    // The activity's window decor view is the root, so all seven ids must be in its inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyEnterAccountSettingActivity_ViewBinding(MyEnterAccountSettingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
    // field name goes into its error message.
    target.llNotFollowLayout = Utils.findRequiredViewAsType(source, R.id.llNotFollowLayout, "field 'llNotFollowLayout'", LinearLayout.class);
    target.sbtnZhiding = Utils.findRequiredViewAsType(source, R.id.sbtnZhiding, "field 'sbtnZhiding'", SwitchButton.class);
    target.sbtnXiaoxiMiandarao = Utils.findRequiredViewAsType(source, R.id.sbtnXiaoxiMiandarao, "field 'sbtnXiaoxiMiandarao'", SwitchButton.class);
    target.sbtnTianjiaGongzuotai = Utils.findRequiredViewAsType(source, R.id.sbtnTianjiaGongzuotai, "field 'sbtnTianjiaGongzuotai'", SwitchButton.class);
    target.sbtnTianjiaDaohang = Utils.findRequiredViewAsType(source, R.id.sbtnTianjiaDaohang, "field 'sbtnTianjiaDaohang'", SwitchButton.class);
    target.tvTianjiaZhuomian = Utils.findRequiredViewAsType(source, R.id.tvTianjiaZhuomian, "field 'tvTianjiaZhuomian'", TextView.class);
    target.tvtuijianPengyou = Utils.findRequiredViewAsType(source, R.id.tvtuijianPengyou, "field 'tvtuijianPengyou'", TextView.class);
  }

  @Override
  public void unbind() {
    MyEnterAccountSettingActivity target = this.target;
    // The target being null means unbind already ran, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotFollowLayout = null;
    target.sbtnZhiding = null;
    target.sbtnXiaoxiMiandarao = null;
    target.sbtnTianjiaGongzuotai = null;
    target.sbtnTianjiaDaohang = null;
    target.tvTianjiaZhuomian = null;
    target.tvtuijianPengyou = null;
  }
}
