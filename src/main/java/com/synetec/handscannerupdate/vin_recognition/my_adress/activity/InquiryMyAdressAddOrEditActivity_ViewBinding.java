/*
 * Looks up each view of the address add-or-edit screen under a root view and stores it in the
 * matching field of the activity. Clicks on the back row, the address text, the positioning image
 * and the confirm text are all sent to the activity's single onClick, each through a debounced
 * listener. The constructor must run after the layout is in place. unbind may then run once to
 * clear the fields and detach the listeners.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class InquiryMyAdressAddOrEditActivity_ViewBinding implements Unbinder {
  private InquiryMyAdressAddOrEditActivity target;

  /**
   * The four clickable views are kept here only so that unbind can remove their listeners. The
   * views that are only looked up are not held by this object.
   */
  private View rlBackView;
  private View tvAdressView;
  private View imgPositioningView;
  private View tvSureView;

  public InquiryMyAdressAddOrEditActivity_ViewBinding(InquiryMyAdressAddOrEditActivity target) {
    // Passes the window's decor view as the root, so every lookup searches the whole activity
    // layout; the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InquiryMyAdressAddOrEditActivity_ViewBinding(final InquiryMyAdressAddOrEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so the layout must contain
    // every id bound here; the description string only names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks that the view found is a RelativeLayout and fails with the same kind of
    // named message if it is not.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here the ids come from com.synetec.handscanner.R, while rl_back, tv_title and tv_sure
    // come from the imported com.mj_library.R.
    target.etMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_man, "field 'etMan'", LineEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_phone, "field 'etPhone'", LineEditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_postalCode, "field 'etPostalCode'", LineEditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_adress, "field 'tvAdress' and method 'onClick'");
    target.tvAdress = Utils.castView(view, com.synetec.handscanner.R.id.tv_adress, "field 'tvAdress'", TextView.class);
    tvAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_positioning, "field 'imgPositioning' and method 'onClick'");
    target.imgPositioning = Utils.castView(view, com.synetec.handscanner.R.id.img_positioning, "field 'imgPositioning'", ImageView.class);
    imgPositioningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAdressInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_adressInfo, "field 'etAdressInfo'", LineEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InquiryMyAdressAddOrEditActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.etMan = null;
    target.etPhone = null;
    target.etPostalCode = null;
    target.tvAdress = null;
    target.imgPositioning = null;
    target.etAdressInfo = null;
    target.tvSure = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to the
    // activity through target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvAdressView.setOnClickListener(null);
    tvAdressView = null;
    imgPositioningView.setOnClickListener(null);
    imgPositioningView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
