/*
 * Binds the views of a layout to fields of PersonalInfoActivity and routes clicks from ten of
 * those views to its single onClick method, using Butter Knife helpers. The constructor looks each
 * id up under a root view, casts it to the declared widget type, stores it in the activity and,
 * for clickable views, keeps it in a private field as well. unbind reverses this: it clears the
 * activity fields, detaches every listener and drops the kept views, after which the binding
 * cannot be used again.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The views with click listeners are held here only so unbind can detach those listeners. This
   * includes three views that have no field in the activity.
   */
  private View tvRightBtnView;
  private View ivAvatarView;
  private View tvBindingBtnView;
  private View tvGenderBtnView;
  private View tvBirthdayBtnView;
  private View tvXueliBtnView;
  private View ivWxErCodeView;
  private View tvChangeAvatarBtnView;
  private View ivAvatarSelectBtnView;
  private View llWxErCodeView;

  /**
   * Searches under the window's decor view, so the activity's layout must already be set;
   * otherwise the first required lookup throws and no later view gets bound.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of another type throws at once, leaving
   * the earlier fields set and the later ones unset. The quoted strings only name the member in
   * that exception.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from com.mj_library.R while every other id comes from com.synetec.handscanner.R,
    // so the layout must contain the id defined by that library. The quoted text only names the
    // field and method in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvRightBtn, "field 'tvRightBtn' and method 'onClick'");
    // castView returns the same object it was given, so target.tvRightBtn and tvRightBtnView refer
    // to one view.
    target.tvRightBtn = Utils.castView(view, R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled on the main thread, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart, for example by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    // The layout must hold a MyRoundedImageView under this id; any other view class makes castView
    // throw.
    target.ivAvatar = Utils.castView(view, com.synetec.handscanner.R.id.ivAvatar, "field 'ivAvatar'", MyRoundedImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and get no private field,
    // because unbind only needs to null their activity fields.
    target.tvWXNickname = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvWXNickname, "field 'tvWXNickname'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvBindingBtn, "field 'tvBindingBtn' and method 'onClick'");
    target.tvBindingBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvBindingBtn, "field 'tvBindingBtn'", TextView.class);
    tvBindingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLiansuoBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvLiansuoBtn, "field 'tvLiansuoBtn'", TextView.class);
    target.llSetRemarks = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llSetRemarks, "field 'llSetRemarks'", LinearLayout.class);
    target.etInputRemarks = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputRemarks, "field 'etInputRemarks'", EditText.class);
    target.llUserName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llUserName, "field 'llUserName'", LinearLayout.class);
    target.etInputUserName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputUserName, "field 'etInputUserName'", EditText.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputAddress, "field 'etInputAddress'", EditText.class);
    target.etInputIDCard = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputIDCard, "field 'etInputIDCard'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvGenderBtn, "field 'tvGenderBtn' and method 'onClick'");
    target.tvGenderBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvGenderBtn, "field 'tvGenderBtn'", TextView.class);
    tvGenderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputNation = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputNation, "field 'etInputNation'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvBirthdayBtn, "field 'tvBirthdayBtn' and method 'onClick'");
    target.tvBirthdayBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvBirthdayBtn, "field 'tvBirthdayBtn'", TextView.class);
    tvBirthdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputNativePlace = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputNativePlace, "field 'etInputNativePlace'", EditText.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.etInputQQNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputQQNum, "field 'etInputQQNum'", EditText.class);
    target.etInputWentToSchool = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputWentToSchool, "field 'etInputWentToSchool'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvXueliBtn, "field 'tvXueliBtn' and method 'onClick'");
    target.tvXueliBtn = Utils.castView(view, com.synetec.handscanner.R.id.tvXueliBtn, "field 'tvXueliBtn'", TextView.class);
    tvXueliBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMyBusinessCardInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llMyBusinessCardInfo, "field 'llMyBusinessCardInfo'", LinearLayout.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputEmail, "field 'etInputEmail'", EditText.class);
    target.etInputWxAccount = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.etInputWxAccount, "field 'etInputWxAccount'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.ivWxErCode, "field 'ivWxErCode' and method 'onClick'");
    target.ivWxErCode = Utils.castView(view, com.synetec.handscanner.R.id.ivWxErCode, "field 'ivWxErCode'", MyRoundedImageView.class);
    ivWxErCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view, ivAvatarSelectBtn and llWxErCode only receive a click listener and are never
    // stored in the activity; the message therefore names only the method.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tvChangeAvatarBtn, "method 'onClick'");
    tvChangeAvatarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.ivAvatarSelectBtn, "method 'onClick'");
    ivAvatarSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.llWxErCode, "method 'onClick'");
    llWxErCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a second call
    // throws IllegalStateException instead of nulling the listener views twice and failing with a
    // NullPointerException.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the activity drop its references to the views, so its code
    // sees null rather than views of a layout that is no longer bound.
    target.tvRightBtn = null;
    target.ivAvatar = null;
    target.tvWXNickname = null;
    target.tvBindingBtn = null;
    target.tvLiansuoBtn = null;
    target.llSetRemarks = null;
    target.etInputRemarks = null;
    target.llUserName = null;
    target.etInputUserName = null;
    target.etInputAddress = null;
    target.etInputIDCard = null;
    target.tvGenderBtn = null;
    target.etInputNation = null;
    target.tvBirthdayBtn = null;
    target.etInputNativePlace = null;
    target.tvPhoneNum = null;
    target.etInputQQNum = null;
    target.etInputWentToSchool = null;
    target.tvXueliBtn = null;
    target.llMyBusinessCardInfo = null;
    target.etInputEmail = null;
    target.etInputWxAccount = null;
    target.ivWxErCode = null;

    // Each anonymous listener holds the activity as target, so removing the listeners breaks the
    // link from the views back to the activity; the view fields are nulled only after their
    // listener is removed.
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvBindingBtnView.setOnClickListener(null);
    tvBindingBtnView = null;
    tvGenderBtnView.setOnClickListener(null);
    tvGenderBtnView = null;
    tvBirthdayBtnView.setOnClickListener(null);
    tvBirthdayBtnView = null;
    tvXueliBtnView.setOnClickListener(null);
    tvXueliBtnView = null;
    ivWxErCodeView.setOnClickListener(null);
    ivWxErCodeView = null;
    tvChangeAvatarBtnView.setOnClickListener(null);
    tvChangeAvatarBtnView = null;
    ivAvatarSelectBtnView.setOnClickListener(null);
    ivAvatarSelectBtnView = null;
    llWxErCodeView.setOnClickListener(null);
    llWxErCodeView = null;
  }
}
