/*
 * Binds views from an inquiry screen's layout into fields of VINRecognitionInquiryActivity and
 * sends clicks from thirteen of them to the activity's single onClick method, following
 * ButterKnife's Unbinder contract. The constructor finds each view by id in the source view, casts
 * it and stores it on the target. For clickable views it also keeps the view in a private field
 * and installs a debouncing listener. unbind reverses all of this: it drops the target, nulls
 * every bound field on the activity, detaches each listener and releases the kept views, and it
 * may succeed only once per binding.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.util.LineEditText;

public class VINRecognitionInquiryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private VINRecognitionInquiryActivity target;

  /**
   * These hold only the views that got a click listener, so unbind can detach it later; views
   * bound without a listener are not kept here because there is nothing to detach.
   */
  private View rlBackClick;
  private View imgCopyClick;
  private View tvOtherAskClick;
  private View tvZdTimeClick;
  private View lrAdressClick;
  private View tvBxClick;
  private View tvYcClick;
  private View tvFcClick;
  private View tvPpClick;
  private View tvCcClick;
  private View tvMrSupplierClick;
  private View tvZnRecommendClick;
  private View tvOkClick;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set on
   * the activity, or the first required lookup throws.
   */
  public VINRecognitionInquiryActivity_ViewBinding(VINRecognitionInquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: an id missing from the inflated layout, or a view of another
   * type, throws IllegalStateException and binding stops partway. rl_back, tv_title, tv_name,
   * tv_vin and tv_ok come from com.mj_library.R. The rest come from com.synetec.handscanner.R, so
   * renaming a layout id means updating the matching R reference here.
   */
  public VINRecognitionInquiryActivity_ViewBinding(final VINRecognitionInquiryActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the id is absent, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Saved before the listener is attached so unbind can reach this exact view even after the
    // activity's rlBack field has been nulled.
    rlBackClick = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the re-enable it
    // posted after the previous click has run. That flag is shared by all such listeners, so a
    // fast second tap on any of these views is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same onClick, so the activity must tell the
        // clicked views apart from p0, the view that was tapped.
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no extra reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_prod, "field 'imgProd'", MyRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy' and method 'onClick'");
    target.imgCopy = Utils.castView(view, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy'", ImageView.class);
    imgCopyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllQty = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allQty, "field 'tvAllQty'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_other_ask, "field 'tvOtherAsk' and method 'onClick'");
    target.tvOtherAsk = Utils.castView(view, com.synetec.handscanner.R.id.tv_other_ask, "field 'tvOtherAsk'", TextView.class);
    tvOtherAskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgNormalTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rg_normal_time, "field 'rgNormalTime'", RadioGroup.class);
    // Each radio button is bound on its own as well as its group, so the activity can check or
    // read a specific option without searching the group.
    target.radioButtonToday = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_today, "field 'radioButtonToday'", RadioButton.class);
    target.radioButtonTomorrow = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_tomorrow, "field 'radioButtonTomorrow'", RadioButton.class);
    target.radioButtonAfterTomorrow = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_after_tomorrow, "field 'radioButtonAfterTomorrow'", RadioButton.class);
    target.radioButtonZd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_zd, "field 'radioButtonZd'", RadioButton.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_zd_time, "field 'tvZdTime' and method 'onClick'");
    target.tvZdTime = Utils.castView(view, com.synetec.handscanner.R.id.tv_zd_time, "field 'tvZdTime'", TextView.class);
    tvZdTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare this view as the custom LineEditText type; a plain EditText with the
    // same id would fail the cast.
    target.etRemark = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_remark, "field 'etRemark'", LineEditText.class);
    target.rgNormalInvoicing = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rg_normal_invoicing, "field 'rgNormalInvoicing'", RadioGroup.class);
    target.radioButtonInvoicingN = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_invoicing_n, "field 'radioButtonInvoicingN'", RadioButton.class);
    target.radioButtonInvoicingP = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_invoicing_p, "field 'radioButtonInvoicingP'", RadioButton.class);
    target.radioButtonInvoicingZ = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.radioButton_invoicing_z, "field 'radioButtonInvoicingZ'", RadioButton.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_adress, "field 'lrAdress' and method 'onClick'");
    target.lrAdress = Utils.castView(view, com.synetec.handscanner.R.id.lr_adress, "field 'lrAdress'", LinearLayout.class);
    lrAdressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_adress, "field 'tvAdress'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_bx, "field 'tvBx' and method 'onClick'");
    target.tvBx = Utils.castView(view, com.synetec.handscanner.R.id.tv_bx, "field 'tvBx'", TextView.class);
    tvBxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_yc, "field 'tvYc' and method 'onClick'");
    target.tvYc = Utils.castView(view, com.synetec.handscanner.R.id.tv_yc, "field 'tvYc'", TextView.class);
    tvYcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_fc, "field 'tvFc' and method 'onClick'");
    target.tvFc = Utils.castView(view, com.synetec.handscanner.R.id.tv_fc, "field 'tvFc'", TextView.class);
    tvFcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_pp, "field 'tvPp' and method 'onClick'");
    target.tvPp = Utils.castView(view, com.synetec.handscanner.R.id.tv_pp, "field 'tvPp'", TextView.class);
    tvPpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_cc, "field 'tvCc' and method 'onClick'");
    target.tvCc = Utils.castView(view, com.synetec.handscanner.R.id.tv_cc, "field 'tvCc'", TextView.class);
    tvCcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lrOther is bound without a listener even though the text views bound around it are
    // clickable.
    target.lrOther = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_other, "field 'lrOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_mrSupplier, "field 'tvMrSupplier' and method 'onClick'");
    target.tvMrSupplier = Utils.castView(view, com.synetec.handscanner.R.id.tv_mrSupplier, "field 'tvMrSupplier'", TextView.class);
    tvMrSupplierClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_znRecommend, "field 'tvZnRecommend' and method 'onClick'");
    target.tvZnRecommend = Utils.castView(view, com.synetec.handscanner.R.id.tv_znRecommend, "field 'tvZnRecommend'", TextView.class);
    tvZnRecommendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", ScrollView.class);
    // tv_ok comes from com.mj_library.R like rl_back, so it must be present under that library's
    // id in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, so if any earlier lookup throws, this field and all other later ones stay unset
    // on the activity.
    target.rvProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the per-field work below.
    VINRecognitionInquiryActivity target = this.target;
    // A second unbind, or one on a binding that was already cleared, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so if anything below throws, a later unbind call still
    // stops at the guard above.
    this.target = null;

    // After this block any activity code that touches these fields gets a NullPointerException, so
    // unbind must come after the last use of the views, typically on destroy.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgProd = null;
    target.tvName = null;
    target.tvVin = null;
    target.imgCopy = null;
    target.tvAllQty = null;
    target.tvOtherAsk = null;
    target.rgNormalTime = null;
    target.radioButtonToday = null;
    target.radioButtonTomorrow = null;
    target.radioButtonAfterTomorrow = null;
    target.radioButtonZd = null;
    target.tvZdTime = null;
    target.etRemark = null;
    target.rgNormalInvoicing = null;
    target.radioButtonInvoicingN = null;
    target.radioButtonInvoicingP = null;
    target.radioButtonInvoicingZ = null;
    target.lrAdress = null;
    target.tvMan = null;
    target.tvAdress = null;
    target.tvBx = null;
    target.tvYc = null;
    target.tvFc = null;
    target.tvPp = null;
    target.tvCc = null;
    target.lrOther = null;
    target.tvMrSupplier = null;
    target.tvZnRecommend = null;
    target.myScrollView = null;
    target.tvOk = null;
    target.rvProd = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity. The kept-view fields are nulled right after so this binding holds no views
    // either.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    imgCopyClick.setOnClickListener(null);
    imgCopyClick = null;
    tvOtherAskClick.setOnClickListener(null);
    tvOtherAskClick = null;
    tvZdTimeClick.setOnClickListener(null);
    tvZdTimeClick = null;
    lrAdressClick.setOnClickListener(null);
    lrAdressClick = null;
    tvBxClick.setOnClickListener(null);
    tvBxClick = null;
    tvYcClick.setOnClickListener(null);
    tvYcClick = null;
    tvFcClick.setOnClickListener(null);
    tvFcClick = null;
    tvPpClick.setOnClickListener(null);
    tvPpClick = null;
    tvCcClick.setOnClickListener(null);
    tvCcClick = null;
    tvMrSupplierClick.setOnClickListener(null);
    tvMrSupplierClick = null;
    tvZnRecommendClick.setOnClickListener(null);
    tvZnRecommendClick = null;
    // tvOk is detached last; the order of these pairs does not matter because each one only
    // touches its own view and field.
    tvOkClick.setOnClickListener(null);
    tvOkClick = null;
  }
}
