/*
 * Connects the views of the activity's layout to its fields and sends taps on five of them to one
 * shared handler. The constructor finds each view by id, checks its type and stores it in the
 * activity. For the five tappable views it also keeps its own reference and installs a listener
 * that forwards to target.onClick. unbind reverses all of this once: it nulls the activity's
 * fields, removes the listeners and drops its own references.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.view.StickyScrollView;

public class InquiryPlaceAnOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call then throws.
   */
  private InquiryPlaceAnOrderActivity target;

  /**
   * The tappable views are kept here, not only on the activity, so unbind can still reach them to
   * remove their listeners after the activity's fields are nulled.
   */
  private View rlBackView;

  private View imgCopyView;

  private View tvLookInfoView;

  private View tvMoreProdView;

  private View tvOkView;

  /**
   * Uses the window's decor view as the search root, so it only finds the views once the activity
   * has set its content view.
   */
  public InquiryPlaceAnOrderActivity_ViewBinding(InquiryPlaceAnOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InquiryPlaceAnOrderActivity_ViewBinding(final InquiryPlaceAnOrderActivity target,
      View source) {
    // The target is stored before any lookup, so unbind can later clear it even though the
    // listeners below also capture it.
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error. Ids come from two R classes, the library one and the
    // handscanner one.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // All five listeners call the same target.onClick, so the activity must tell the taps apart by
    // view id. The debouncing base class drops a tap that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
    target.imgProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_prod, "field 'imgProd'", MyRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy' and method 'onClick'");
    target.imgCopy = Utils.castView(view, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy'", ImageView.class);
    imgCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_lookInfo, "field 'tvLookInfo' and method 'onClick'");
    target.tvLookInfo = Utils.castView(view, com.synetec.handscanner.R.id.tv_lookInfo, "field 'tvLookInfo'", TextView.class);
    tvLookInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_moreProd, "field 'tvMoreProd' and method 'onClick'");
    target.tvMoreProd = Utils.castView(view, com.synetec.handscanner.R.id.tv_moreProd, "field 'tvMoreProd'", TextView.class);
    tvMoreProdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYetQuotation = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_yetQuotation, "field 'tvYetQuotation'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.lrDocno = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_docno, "field 'lrDocno'", LinearLayout.class);
    target.rvDocno = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_docno, "field 'rvDocno'", RecyclerView.class);
    // vDocno is bound as a plain View, so no type cast or type check happens here.
    target.vDocno = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_docno, "field 'vDocno'");
    target.lrBootm = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_bootm, "field 'lrBootm'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_qty, "field 'tvQty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared first, so a repeated call fails
    // fast instead of clearing the fields twice.
    InquiryPlaceAnOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released together with the layout.
    target.rlBack = null;
    target.tvTitle = null;
    target.myScrollView = null;
    target.imgProd = null;
    target.tvName = null;
    target.tvVin = null;
    target.imgCopy = null;
    target.tvLookInfo = null;
    target.tvMoreProd = null;
    target.tvYetQuotation = null;
    target.rv = null;
    target.lrDocno = null;
    target.rvDocno = null;
    target.vDocno = null;
    target.lrBootm = null;
    target.tvMoney = null;
    target.tvQty = null;
    target.tvOk = null;

    // Each anonymous listener holds the activity, so removing it from the view breaks that
    // reference. The view fields are then cleared as well.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgCopyView.setOnClickListener(null);
    imgCopyView = null;
    tvLookInfoView.setOnClickListener(null);
    tvLookInfoView = null;
    tvMoreProdView.setOnClickListener(null);
    tvMoreProdView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
