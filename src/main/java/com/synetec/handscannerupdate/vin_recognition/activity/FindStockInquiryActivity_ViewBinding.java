/*
 * Connects FindStockInquiryActivity's widget fields to the views in its layout, and routes taps on
 * nine of those views to the activity's single onClick method. The constructor looks up each view
 * by resource id and assigns it to the matching activity field. For clickable views it also keeps
 * its own reference and installs a debouncing listener. unbind() undoes all of this: it nulls the
 * activity's fields, removes each listener and drops the stored references. It can be called once
 * per binding; a second call throws.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LineEditText;

public class FindStockInquiryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() uses a null value here to
   * detect that the bindings were already cleared.
   */
  private FindStockInquiryActivity target;

  /**
   * References to the nine clickable views, kept only so unbind() can detach their listeners;
   * views bound without a click handler get no field here.
   */
  private View tvOtherAskViewRef;
  private View tvZdTimeViewRef;
  private View lrAdressViewRef;
  private View tvBxViewRef;
  private View tvYcViewRef;
  private View tvFcViewRef;
  private View tvPpViewRef;
  private View tvCcViewRef;
  private View tvPublishBtnViewRef;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set, or every required lookup fails.
   */
  public FindStockInquiryActivity_ViewBinding(FindStockInquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in declaration order; if one required id is missing, the lookup throws and
   * the fields assigned before it stay set on the target.
   */
  public FindStockInquiryActivity_ViewBinding(final FindStockInquiryActivity target, View source) {
    this.target = target;

    View view;
    target.rvProdList = Utils.findRequiredViewAsType(source, R.id.rv_prod_list, "field 'rvProdList'", RecyclerView.class);
    // The lookup and the cast are separate steps because the untyped View is also needed for the
    // listener and the stored reference; the description names both the field and the method, so a
    // lookup error reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_other_ask, "field 'tvOtherAsk' and method 'onClick'");
    target.tvOtherAsk = Utils.castView(view, R.id.tv_other_ask, "field 'tvOtherAsk'", TextView.class);
    tvOtherAskViewRef = view;
    // Each of the nine listeners forwards the tapped view to the same target.onClick, so that
    // method must tell the sources apart by the view it receives; ButterKnife's debouncing
    // listener filters rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgNormalTime = Utils.findRequiredViewAsType(source, R.id.rg_normal_time, "field 'rgNormalTime'", RadioGroup.class);
    target.radioButtonToday = Utils.findRequiredViewAsType(source, R.id.radioButton_today, "field 'radioButtonToday'", RadioButton.class);
    target.radioButtonTomorrow = Utils.findRequiredViewAsType(source, R.id.radioButton_tomorrow, "field 'radioButtonTomorrow'", RadioButton.class);
    target.radioButtonAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.radioButton_after_tomorrow, "field 'radioButtonAfterTomorrow'", RadioButton.class);
    target.radioButtonZd = Utils.findRequiredViewAsType(source, R.id.radioButton_zd, "field 'radioButtonZd'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_zd_time, "field 'tvZdTime' and method 'onClick'");
    target.tvZdTime = Utils.castView(view, R.id.tv_zd_time, "field 'tvZdTime'", TextView.class);
    tvZdTimeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // LineEditText is an app class, so the cast checks it against that custom type rather than a
    // stock widget.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", LineEditText.class);
    target.rgNormalInvoicing = Utils.findRequiredViewAsType(source, R.id.rg_normal_invoicing, "field 'rgNormalInvoicing'", RadioGroup.class);
    target.radioButtonInvoicingN = Utils.findRequiredViewAsType(source, R.id.radioButton_invoicing_n, "field 'radioButtonInvoicingN'", RadioButton.class);
    target.radioButtonInvoicingP = Utils.findRequiredViewAsType(source, R.id.radioButton_invoicing_p, "field 'radioButtonInvoicingP'", RadioButton.class);
    target.radioButtonInvoicingZ = Utils.findRequiredViewAsType(source, R.id.radioButton_invoicing_z, "field 'radioButtonInvoicingZ'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.lr_adress, "field 'lrAdress' and method 'onClick'");
    target.lrAdress = Utils.castView(view, R.id.lr_adress, "field 'lrAdress'", LinearLayout.class);
    lrAdressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bx, "field 'tvBx' and method 'onClick'");
    target.tvBx = Utils.castView(view, R.id.tv_bx, "field 'tvBx'", TextView.class);
    tvBxViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yc, "field 'tvYc' and method 'onClick'");
    target.tvYc = Utils.castView(view, R.id.tv_yc, "field 'tvYc'", TextView.class);
    tvYcViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fc, "field 'tvFc' and method 'onClick'");
    target.tvFc = Utils.castView(view, R.id.tv_fc, "field 'tvFc'", TextView.class);
    tvFcViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pp, "field 'tvPp' and method 'onClick'");
    target.tvPp = Utils.castView(view, R.id.tv_pp, "field 'tvPp'", TextView.class);
    tvPpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc, "field 'tvCc' and method 'onClick'");
    target.tvCc = Utils.castView(view, R.id.tv_cc, "field 'tvCc'", TextView.class);
    tvCcViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lrOther is bound as a field only; taps on it are not routed to onClick.
    target.lrOther = Utils.findRequiredViewAsType(source, R.id.lr_other, "field 'lrOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_btn, "field 'tvPublishBtn' and method 'onClick'");
    target.tvPublishBtn = Utils.castView(view, R.id.tv_publish_btn, "field 'tvPublishBtn'", TextView.class);
    tvPublishBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled straight after the check, so a later call sees null
    // and throws instead of clearing twice.
    FindStockInquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view hierarchy be released even while the activity
    // object is still referenced elsewhere.
    target.rvProdList = null;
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
    target.tvPublishBtn = null;

    // Each anonymous listener holds the target activity, so the listeners are removed as well;
    // otherwise any view that outlives the binding would keep the activity reachable. These calls
    // assume the constructor finished, since every stored reference is dereferenced without a null
    // check.
    tvOtherAskViewRef.setOnClickListener(null);
    tvOtherAskViewRef = null;
    tvZdTimeViewRef.setOnClickListener(null);
    tvZdTimeViewRef = null;
    lrAdressViewRef.setOnClickListener(null);
    lrAdressViewRef = null;
    tvBxViewRef.setOnClickListener(null);
    tvBxViewRef = null;
    tvYcViewRef.setOnClickListener(null);
    tvYcViewRef = null;
    tvFcViewRef.setOnClickListener(null);
    tvFcViewRef = null;
    tvPpViewRef.setOnClickListener(null);
    tvPpViewRef = null;
    tvCcViewRef.setOnClickListener(null);
    tvCcViewRef = null;
    tvPublishBtnViewRef.setOnClickListener(null);
    tvPublishBtnViewRef = null;
  }
}
