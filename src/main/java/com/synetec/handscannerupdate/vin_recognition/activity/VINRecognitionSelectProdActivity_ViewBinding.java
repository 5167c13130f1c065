/*
 * Binds the views of VINRecognitionSelectProdActivity's layout to the activity's fields and sends
 * clicks on eight of them to the activity's single onClick method. Each lookup fails at once if a
 * view id is missing from the root or the view has another class, so the whole constructor
 * succeeds or throws. The eight View fields keep the clickable views only so that unbind can
 * detach their listeners. unbind clears the activity's fields first, then the listeners, and may
 * run only once per binding.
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

public class VINRecognitionSelectProdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private VINRecognitionSelectProdActivity target;

  /**
   * Holds the raw clickable view so unbind can remove its listener; the seven fields below serve
   * the same purpose for their views.
   */
  private View rlBackView;
  private View imgXView;
  private View tvCutBrandView;
  private View tvCatalogueView;
  private View tvMySupplementCategoryView;
  private View tvMySupplementView;
  private View tvShopOkView;
  private View lrShopNumsView;

  public VINRecognitionSelectProdActivity_ViewBinding(VINRecognitionSelectProdActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the given root for every id; use this form when the views live under some other root
   * than the window's decor view.
   */
  public VINRecognitionSelectProdActivity_ViewBinding(final VINRecognitionSelectProdActivity target,
                                                      View source) {
    this.target = target;

    // Reused for each clickable view so its untyped reference can be stored in the matching View
    // field after the typed field is set.
    View view;
    // rl_back is resolved from com.mj_library.R while the other ids come from
    // com.synetec.handscanner.R. Moving an id between those packages means changing its R reference
    // here.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Every bound listener forwards the clicked view to the same target.onClick, so the activity
    // must tell the eight views apart by id; the debouncing listener ignores further clicks until
    // the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title also resolves through the imported com.mj_library.R, not com.synetec.handscanner.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lrPrompt = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_prompt, "field 'lrPrompt'", LinearLayout.class);
    // Clickable views take two steps, findRequiredView then castView, because both the untyped
    // view for the listener and the typed field are needed.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_x, "field 'imgX' and method 'onClick'");
    target.imgX = Utils.castView(view, com.synetec.handscanner.R.id.img_x, "field 'imgX'", ImageView.class);
    imgXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_voice, "field 'etVoice'", LineEditText.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.lrVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_voice, "field 'lrVoice'", LinearLayout.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_brandName, "field 'tvBrandName'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_cutBrand, "field 'tvCutBrand' and method 'onClick'");
    target.tvCutBrand = Utils.castView(view, com.synetec.handscanner.R.id.tv_cutBrand, "field 'tvCutBrand'", TextView.class);
    tvCutBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_catalogue, "field 'tvCatalogue' and method 'onClick'");
    target.tvCatalogue = Utils.castView(view, com.synetec.handscanner.R.id.tv_catalogue, "field 'tvCatalogue'", TextView.class);
    tvCatalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both lists are bound without click handlers; their items handle their own clicks.
    target.rvCategory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_my_supplement_category, "field 'tvMySupplementCategory' and method 'onClick'");
    target.tvMySupplementCategory = Utils.castView(view, com.synetec.handscanner.R.id.tv_my_supplement_category, "field 'tvMySupplementCategory'", TextView.class);
    tvMySupplementCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrNullMySupplementCategory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_null_my_supplement_category, "field 'lrNullMySupplementCategory'", LinearLayout.class);
    target.lrSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_swipeRefreshLayout, "field 'lrSwipeRefreshLayout'", LinearLayout.class);
    // The field is typed as MySmartRefreshLayout, so the cast throws if the layout declares any
    // other class for this id.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_my_supplement, "field 'tvMySupplement' and method 'onClick'");
    target.tvMySupplement = Utils.castView(view, com.synetec.handscanner.R.id.tv_my_supplement, "field 'tvMySupplement'", TextView.class);
    tvMySupplementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrNull = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_null, "field 'lrNull'", LinearLayout.class);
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
    // Last clickable view; after this point all eight View fields are non-null, which unbind
    // relies on.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_shop_nums, "field 'lrShopNums' and method 'onClick'");
    target.lrShopNums = Utils.castView(view, com.synetec.handscanner.R.id.lr_shop_nums, "field 'lrShopNums'", LinearLayout.class);
    lrShopNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and nulls the field before clearing anything, so a repeat call hits the
    // check and throws instead of dereferencing null views.
    VINRecognitionSelectProdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still reads these fields sees null, so calls to it must
    // end before unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.lrPrompt = null;
    target.imgX = null;
    target.etVoice = null;
    target.imgVoice = null;
    target.lrVoice = null;
    target.tvBrandName = null;
    target.tvCutBrand = null;
    target.tvCatalogue = null;
    target.rvCategory = null;
    target.rvProd = null;
    target.tvMySupplementCategory = null;
    target.lrNullMySupplementCategory = null;
    target.lrSwipeRefreshLayout = null;
    target.superSwipeRefreshLayout = null;
    target.tvMySupplement = null;
    target.lrNull = null;
    target.tvShopNums = null;
    target.tvShopOk = null;
    target.lrShopNums = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgXView.setOnClickListener(null);
    imgXView = null;
    tvCutBrandView.setOnClickListener(null);
    tvCutBrandView = null;
    tvCatalogueView.setOnClickListener(null);
    tvCatalogueView = null;
    tvMySupplementCategoryView.setOnClickListener(null);
    tvMySupplementCategoryView = null;
    tvMySupplementView.setOnClickListener(null);
    tvMySupplementView = null;
    tvShopOkView.setOnClickListener(null);
    tvShopOkView = null;
    lrShopNumsView.setOnClickListener(null);
    lrShopNumsView = null;
  }
}
