/*
 * Connects the renew activity's fields to views found under a root view. It attaches a debouncing
 * click listener to each of the five clickable views, and every listener forwards to the
 * activity's single onCLick method. unbind undoes all of this exactly once. Binding must happen
 * after the layout is set, as the activity's onCreate does before ButterKnife.bind.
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
import com.synetec.android.common.widget.MyRoundedImageView;

public class DigitalEmployeesRenewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private DigitalEmployeesRenewActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View rlBackViewRef;
  private View imgEditViewRef;
  private View imgReduceViewRef;
  private View imgAddViewRef;
  private View lrShareWXViewRef;

  public DigitalEmployeesRenewActivity_ViewBinding(DigitalEmployeesRenewActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalEmployeesRenewActivity_ViewBinding(final DigitalEmployeesRenewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the view is absent, and castView fails
    // if its type differs, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onCLick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackViewRef = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", MyRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // These ids come from com.synetec.handscanner.R while the imported R is the library's. Each id
    // must match the R class used in the activity's @BindView.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_edit, "field 'imgEdit' and method 'onCLick'");
    target.imgEdit = Utils.castView(view, com.synetec.handscanner.R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.tvExpirationTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_expirationTime, "field 'tvExpirationTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_reduce, "field 'imgReduce' and method 'onCLick'");
    target.imgReduce = Utils.castView(view, com.synetec.handscanner.R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    imgReduceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_add, "field 'imgAdd' and method 'onCLick'");
    target.imgAdd = Utils.castView(view, com.synetec.handscanner.R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.ivPayCode = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.iv_pay_code, "field 'ivPayCode'", ImageView.class);
    target.cdView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.cdView, "field 'cdView'", CardView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_shareWX, "field 'lrShareWX' and method 'onCLick'");
    target.lrShareWX = Utils.castView(view, com.synetec.handscanner.R.id.lr_shareWX, "field 'lrShareWX'", LinearLayout.class);
    lrShareWXViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DigitalEmployeesRenewActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so this binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields releases the activity's view references; any later use of them throws a
    // NullPointerException.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.tvName = null;
    target.imgEdit = null;
    target.tvExpirationTime = null;
    target.tvMoney = null;
    target.imgReduce = null;
    target.etNum = null;
    target.imgAdd = null;
    target.ivPayCode = null;
    target.cdView = null;
    target.lrShareWX = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that capture target.
    rlBackViewRef.setOnClickListener(null);
    rlBackViewRef = null;
    imgEditViewRef.setOnClickListener(null);
    imgEditViewRef = null;
    imgReduceViewRef.setOnClickListener(null);
    imgReduceViewRef = null;
    imgAddViewRef.setOnClickListener(null);
    imgAddViewRef = null;
    lrShareWXViewRef.setOnClickListener(null);
    lrShareWXViewRef = null;
  }
}
