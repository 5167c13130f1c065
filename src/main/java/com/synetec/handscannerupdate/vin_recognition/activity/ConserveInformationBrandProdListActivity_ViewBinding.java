/*
 * Binds the brand and product list screen's widgets from a view hierarchy into the activity's
 * fields, and routes clicks on ten of them to the activity's single onClick. The constructor looks
 * up each id under the root view, casts it to the field's type and stores it on the target. For
 * clickable views it also keeps the view in a field of its own and attaches a debounced listener.
 * unbind() reverses this: it nulls the activity's fields, detaches every listener and marks the
 * binding as cleared. A second call to unbind() throws.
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
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class ConserveInformationBrandProdListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays set until unbind(), and null here means the bindings have already
   * been cleared.
   */
  private ConserveInformationBrandProdListActivity target;

  /**
   * These ten view fields hold each clickable view so unbind() can remove its listener without
   * going back through the activity's fields, which unbind() has already nulled by then.
   */
  private View rlBackView;

  private View imgXView;

  private View imgVinView;

  private View imgCopyView;

  private View tvErrorView;

  private View tvCutClassNameView;

  private View tvMySupplementView;

  private View tvMySupplementCategoryView;

  private View tvShopOkView;

  private View lrShopNumsView;

  public ConserveInformationBrandProdListActivity_ViewBinding(
      ConserveInformationBrandProdListActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. This needs the activity's content to be set first, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConserveInformationBrandProdListActivity_ViewBinding(
      final ConserveInformationBrandProdListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout, so the layout type and the field
    // type must agree.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // finished handling the previous one. That flag is shared across all such listeners, so a fast
    // double tap on two different buttons fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick, which has to
        // tell the views apart by id.
        target.onClick(p0);
      }
    });
    // Ids come from two R classes: this file's imported R supplies rl_back, tv_title, tv_name,
    // tv_vin and tv_error, while the rest are qualified with com.synetec.handscanner.R. Change an id
    // in the resource set it actually comes from.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_x, "field 'imgX' and method 'onClick'");
    target.imgX = Utils.castView(view, com.synetec.handscanner.R.id.img_x, "field 'imgX'", ImageView.class);
    imgXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get only a field and no listener, so they keep no
    // separate view reference for unbind().
    target.lrPrompt = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_prompt, "field 'lrPrompt'", LinearLayout.class);
    target.imgProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_prod, "field 'imgProd'", MyRoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_vin, "field 'imgVin' and method 'onClick'");
    target.imgVin = Utils.castView(view, com.synetec.handscanner.R.id.img_vin, "field 'imgVin'", ImageView.class);
    imgVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onClick'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_cutClassName, "field 'tvCutClassName' and method 'onClick'");
    target.tvCutClassName = Utils.castView(view, com.synetec.handscanner.R.id.tv_cutClassName, "field 'tvCutClassName'", TextView.class);
    tvCutClassNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_className, "field 'tvClassName'", TextView.class);
    // The three RecyclerViews are bound here only; their adapters and layout managers are left to
    // the activity to set up.
    target.rvCategory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.rvProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
    target.lrSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_swipeRefreshLayout, "field 'lrSwipeRefreshLayout'", LinearLayout.class);
    // The field name differs from the layout id (swipeRefreshLayout). Renaming either one means
    // changing this line.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.lrNull = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_null, "field 'lrNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_my_supplement, "field 'tvMySupplement' and method 'onClick'");
    target.tvMySupplement = Utils.castView(view, com.synetec.handscanner.R.id.tv_my_supplement, "field 'tvMySupplement'", TextView.class);
    tvMySupplementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lrNullMySupplementCategory = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_null_my_supplement_category, "field 'lrNullMySupplementCategory'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.tv_my_supplement_category, "field 'tvMySupplementCategory' and method 'onClick'");
    target.tvMySupplementCategory = Utils.castView(view, com.synetec.handscanner.R.id.tv_my_supplement_category, "field 'tvMySupplementCategory'", TextView.class);
    tvMySupplementCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // lrShopNums is the last clickable view. Adding another clickable view needs a matching view
    // field here and a matching detach step in unbind().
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
    ConserveInformationBrandProdListActivity target = this.target;
    // Guards against a double unbind. The check runs before anything is cleared, so a repeated
    // call leaves no partial state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so later calls see the cleared state even if a
    // later step here throws.
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbind, so using any
    // of these fields afterwards gives a NullPointerException.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgX = null;
    target.lrPrompt = null;
    target.imgProd = null;
    target.tvName = null;
    target.imgVin = null;
    target.tvVin = null;
    target.imgCopy = null;
    target.tvError = null;
    target.tvCutClassName = null;
    target.tvClassName = null;
    target.rvCategory = null;
    target.rvBrand = null;
    target.rvProd = null;
    target.lrSwipeRefreshLayout = null;
    target.superSwipeRefreshLayout = null;
    target.lrNull = null;
    target.tvMySupplement = null;
    target.lrNullMySupplementCategory = null;
    target.tvMySupplementCategory = null;
    target.tvShopNums = null;
    target.tvShopOk = null;
    target.lrShopNums = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgXView.setOnClickListener(null);
    imgXView = null;
    imgVinView.setOnClickListener(null);
    imgVinView = null;
    imgCopyView.setOnClickListener(null);
    imgCopyView = null;
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    tvCutClassNameView.setOnClickListener(null);
    tvCutClassNameView = null;
    tvMySupplementView.setOnClickListener(null);
    tvMySupplementView = null;
    tvMySupplementCategoryView.setOnClickListener(null);
    tvMySupplementCategoryView = null;
    tvShopOkView.setOnClickListener(null);
    tvShopOkView = null;
    lrShopNumsView.setOnClickListener(null);
    lrShopNumsView = null;
  }
}
