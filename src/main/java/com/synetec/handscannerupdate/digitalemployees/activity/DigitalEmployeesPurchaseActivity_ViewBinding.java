/*
 * Connects the purchase activity's fields to views in its layout and sends taps on the back,
 * minus, plus and share views to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the lookup root. Each clickable view is
 * also kept in its own field so that unbind can detach its listener, after clearing every view
 * field on the activity.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;

public class DigitalEmployeesPurchaseActivity_ViewBinding implements Unbinder {
  private DigitalEmployeesPurchaseActivity target;

  private View view2131298380;

  private View view2131298189;

  private View view2131299981;

  private View view2131301166;

  public DigitalEmployeesPurchaseActivity_ViewBinding(DigitalEmployeesPurchaseActivity target) {
    // Searching from the decor view covers the whole window, including the content set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalEmployeesPurchaseActivity_ViewBinding(final DigitalEmployeesPurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error that names the field if the id is absent or the view has
    // the wrong type, so layout changes must keep these ids.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept only so that unbind can remove this view's listener.
    view2131301166 = view;
    // The debouncing listener collapses rapid repeated taps into one onClick, so one tap on plus
    // or minus changes the count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Title bar ids come from com.mj_library.R, the rest from com.synetec.handscanner.R. They must
    // match the activity's @BindView ids.
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_reduce, "field 'imgReduce' and method 'onClick'");
    target.imgReduce = Utils.castView(view, com.synetec.handscanner.R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    // Kept only so that unbind can remove this view's listener.
    view2131298380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quantity field is bound but gets no listener; the activity disables it and changes it
    // only from the buttons.
    target.etNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, com.synetec.handscanner.R.id.img_add, "field 'imgAdd'", ImageView.class);
    // Kept only so that unbind can remove this view's listener.
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPayCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.iv_pay_code, "field 'ivPayCode'", ImageView.class);
    target.cdView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.cdView, "field 'cdView'", CardView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_shareWX, "field 'lrShareWX' and method 'onClick'");
    target.lrShareWX = Utils.castView(view, com.synetec.handscanner.R.id.lr_shareWX, "field 'lrShareWX'", LinearLayout.class);
    // Kept only so that unbind can remove this view's listener.
    view2131299981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DigitalEmployeesPurchaseActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.imgTitle = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.imgReduce = null;
    target.etNum = null;
    target.imgAdd = null;
    target.ivPayCode = null;
    target.cdView = null;
    target.lrShareWX = null;

    // Each listener captures target, so removing it lets the views drop their reference to the
    // activity.
    view2131301166.setOnClickListener(null);
    view2131301166 = null;
    view2131298380.setOnClickListener(null);
    view2131298380 = null;
    view2131298189.setOnClickListener(null);
    view2131298189 = null;
    view2131299981.setOnClickListener(null);
    view2131299981 = null;
  }
}
