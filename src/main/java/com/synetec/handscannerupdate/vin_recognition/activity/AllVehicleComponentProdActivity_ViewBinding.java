/*
 * Binds the view fields of an AllVehicleComponentProdActivity to views looked up by id, and sends
 * clicks on four of them to the activity's onClick. The constructor finds each view under the
 * source view, casts it to the field's type and stores it on the activity. It keeps its own
 * references to the clickable views so unbind can detach their listeners later. The rl_back and
 * tv_title ids come from the imported library R class, and the rest from the fully qualified app R
 * class. unbind may run only once; it clears the activity's fields and then the listeners.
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
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.LineEditText;

public class AllVehicleComponentProdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, and that null is how a second unbind is
   * detected.
   */
  private AllVehicleComponentProdActivity target;

  /**
   * This field and the three View fields below keep the clickable views apart from the activity's
   * fields, so unbind can still remove their listeners after it has nulled those fields.
   */
  private View rlBackView;

  private View imgXView;

  private View tvShopOkView;

  private View lrShopNumsView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AllVehicleComponentProdActivity_ViewBinding(AllVehicleComponentProdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllVehicleComponentProdActivity_ViewBinding(final AllVehicleComponentProdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with the quoted description
    // naming the field and method involved; castView then checks the view's type against
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view to onClick, which
    // can then tell the four clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no extra reference is kept
    // because there is no listener to remove.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here on, ids are taken from the app R class rather than the library R class imported
    // above.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_x, "field 'imgX' and method 'onClick'");
    target.imgX = Utils.castView(view, com.synetec.handscanner.R.id.img_x, "field 'imgX'", ImageView.class);
    imgXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrPrompt = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_prompt, "field 'lrPrompt'", LinearLayout.class);
    target.etVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_voice, "field 'etVoice'", LineEditText.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.lrVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_voice, "field 'lrVoice'", LinearLayout.class);
    target.rvProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.tvShopNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_shop_nums, "field 'tvShopNums'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_shop_ok, "field 'tvShopOk' and method 'onClick'");
    target.tvShopOk = Utils.castView(view, com.synetec.handscanner.R.id.tv_shop_ok, "field 'tvShopOk'", TextView.class);
    tvShopOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_shop_nums, "field 'lrShopNums' and method 'onClick'");
    target.lrShopNums = Utils.castView(view, com.synetec.handscanner.R.id.lr_shop_nums, "field 'lrShopNums'", LinearLayout.class);
    lrShopNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last required lookup, so any missing id above throws before the constructor
    // finishes.
    target.rvCthink = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_cthink, "field 'rvCthink'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllVehicleComponentProdActivity target = this.target;
    // A second unbind call throws here instead of failing later on the listener fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; code that reads these fields
    // after unbind gets null.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgX = null;
    target.lrPrompt = null;
    target.etVoice = null;
    target.imgVoice = null;
    target.lrVoice = null;
    target.rvProd = null;
    target.superSwipeRefreshLayout = null;
    target.tvShopNums = null;
    target.tvShopOk = null;
    target.lrShopNums = null;
    target.rvCthink = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // the activity reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgXView.setOnClickListener(null);
    imgXView = null;
    tvShopOkView.setOnClickListener(null);
    tvShopOkView = null;
    lrShopNumsView.setOnClickListener(null);
    lrShopNumsView = null;
  }
}
