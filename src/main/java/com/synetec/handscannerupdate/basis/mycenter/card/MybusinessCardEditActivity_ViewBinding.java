/*
 * Binds seven fields of MybusinessCardEditActivity to views under the source view, sends taps on
 * five views to its onClick, and undoes both in unbind. The phone and address views serve as both
 * field and click target, so each is looked up once and then cast. That same view object is stored
 * in the activity and in this class's own field for removing the listener later. Binding must
 * happen after the activity's content view is set, and unbind works only once.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class MybusinessCardEditActivity_ViewBinding implements Unbinder {
  private MybusinessCardEditActivity target;

  private View view7f09195a;

  private View view7f091955;

  private View view7f091914;

  private View view7f0918af;

  private View view7f09180e;

  public MybusinessCardEditActivity_ViewBinding(MybusinessCardEditActivity target) {
    // Uses the decor view as the lookup root, which holds the layout only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public MybusinessCardEditActivity_ViewBinding(final MybusinessCardEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMyCardName = Utils.findRequiredViewAsType(source, R.id.tvMyCardName, "field 'tvMyCardName'", TextView.class);
    target.tvMyCardPosition = Utils.findRequiredViewAsType(source, R.id.tvMyCardPosition, "field 'tvMyCardPosition'", TextView.class);
    target.tvMyCardCompany = Utils.findRequiredViewAsType(source, R.id.tvMyCardCompany, "field 'tvMyCardCompany'", TextView.class);
    // Requires the MyRoundedImageView class to match the activity's declared field, so a layout
    // that puts another image class under this id fails here.
    target.ivMyCardAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyCardAvatar, "field 'ivMyCardAvatar'", com.synetec.android.common.widget.MyRoundedImageView.class);
    // findRequiredView followed by castView splits the work of findRequiredViewAsType, so one view
    // can receive both the field and a listener; the description names both roles so a missing id
    // reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onClick'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", androidx.appcompat.widget.AppCompatTextView.class);
    view7f09195a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", androidx.appcompat.widget.AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserAddress, "field 'tvUserAddress' and method 'onClick'");
    target.tvUserAddress = Utils.castView(view, R.id.tvUserAddress, "field 'tvUserAddress'", androidx.appcompat.widget.AppCompatTextView.class);
    view7f091955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShowSettingBtn, "method 'onClick'");
    view7f091914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonalSettingBtn, "method 'onClick'");
    view7f0918af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnterpriseSettingBtn, "method 'onClick'");
    view7f09180e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MybusinessCardEditActivity target = this.target;
    // target is nulled before the clearing below, so a second unbind throws here instead of
    // reaching setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCardName = null;
    target.tvMyCardPosition = null;
    target.tvMyCardCompany = null;
    target.ivMyCardAvatar = null;
    target.tvUserPhone = null;
    target.tvUserEmail = null;
    target.tvUserAddress = null;

    // Clearing each listener removes the view's reference to an anonymous listener that holds the
    // activity.
    view7f09195a.setOnClickListener(null);
    view7f09195a = null;
    view7f091955.setOnClickListener(null);
    view7f091955 = null;
    view7f091914.setOnClickListener(null);
    view7f091914 = null;
    view7f0918af.setOnClickListener(null);
    view7f0918af = null;
    view7f09180e.setOnClickListener(null);
    view7f09180e = null;
  }
}
