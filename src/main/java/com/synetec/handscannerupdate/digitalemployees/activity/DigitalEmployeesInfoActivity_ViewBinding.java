/*
 * Links DigitalEmployeesInfoActivity's annotated fields and its onClick method to the views of a
 * layout, and undoes that link in unbind. The one-argument constructor uses the activity window's
 * decor view as the search root. The two-argument constructor looks up each id and casts it to the
 * field's type. For the five clickable views it also stores the view and installs a debouncing
 * listener that forwards to target.onClick. unbind clears the fields and the listeners and can run
 * only once.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;

public class DigitalEmployeesInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there marks the bindings as cleared.
   */
  private DigitalEmployeesInfoActivity target;

  /**
   * The clickable views are kept here as well as in the activity so unbind can still detach their
   * listeners after the activity's fields are nulled.
   */
  private View rlBackView;
  private View imgEditView;
  private View lr30dayMessageView;
  private View lrBMonthView;
  private View lrExpirationTimeView;

  public DigitalEmployeesInfoActivity_ViewBinding(DigitalEmployeesInfoActivity target) {
    // The lookups need the layout to be set already; the activity calls ButterKnife.bind only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DigitalEmployeesInfoActivity_ViewBinding(final DigitalEmployeesInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text goes into the error ButterKnife raises when the id is missing from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onClick twice and
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", MyRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // From here on the ids come from the app's R class, while the first four come from the library
    // R imported above. Each must match the id in the activity's matching @BindView.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = Utils.castView(view, com.synetec.handscanner.R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv30dayMessage = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_30dayMessage, "field 'tv30dayMessage'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_30dayMessage, "field 'lr30dayMessage' and method 'onClick'");
    target.lr30dayMessage = Utils.castView(view, com.synetec.handscanner.R.id.lr_30dayMessage, "field 'lr30dayMessage'", LinearLayout.class);
    lr30dayMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBMonth = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_bMonth, "field 'tvBMonth'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_bMonth, "field 'lrBMonth' and method 'onClick'");
    target.lrBMonth = Utils.castView(view, com.synetec.handscanner.R.id.lr_bMonth, "field 'lrBMonth'", LinearLayout.class);
    lrBMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChainName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_chain_name, "field 'tvChainName'", TextView.class);
    target.tvExpirationTime = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_expiration_time, "field 'tvExpirationTime'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_expiration_time, "field 'lrExpirationTime' and method 'onClick'");
    target.lrExpirationTime = Utils.castView(view, com.synetec.handscanner.R.id.lr_expiration_time, "field 'lrExpirationTime'", LinearLayout.class);
    lrExpirationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DigitalEmployeesInfoActivity target = this.target;
    // A second call throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches any bound view throws a NullPointerException.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.tvName = null;
    target.imgEdit = null;
    target.tv30dayMessage = null;
    target.lr30dayMessage = null;
    target.tvBMonth = null;
    target.lrBMonth = null;
    target.tvChainName = null;
    target.tvExpirationTime = null;
    target.lrExpirationTime = null;

    // Removing the listeners stops taps on views that outlive the binding from calling into the
    // released activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    lr30dayMessageView.setOnClickListener(null);
    lr30dayMessageView = null;
    lrBMonthView.setOnClickListener(null);
    lrBMonthView = null;
    lrExpirationTimeView.setOnClickListener(null);
    lrExpirationTimeView = null;
  }
}
