/*
 * Binds 21 view fields of MyProdSelectSupplierFragment from a source view and sends clicks on
 * eight of them to its onViewClicked method. The tabs, the search bar, the shop-count area and the
 * confirm button are clickable; the level lists, the refresh layouts and the labels are bound
 * only. The constructor needs every id to be present in the layout. unbind clears the fields and
 * detaches the eight listeners, and it may run only once.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class MyProdSelectSupplierFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what rejects a second call.
   */
  private MyProdSelectSupplierFragment target;

  /**
   * Each clickable view is kept here solely so unbind can remove its listener later.
   */
  private View lrOneMoreClickView;

  private View lrThreeMoreClickView;

  private View lrZhClickView;

  private View lrPriceClickView;

  private View lrInventoryClickView;

  private View lrSearchClickView;

  private View tvShopOkClickView;

  private View lrShopNumsClickView;

  public MyProdSelectSupplierFragment_ViewBinding(final MyProdSelectSupplierFragment target,
      View source) {
    this.target = target;

    // One local variable is reused for each clickable view: it is found, cast into its field,
    // stored for unbind and then given a listener.
    View view;
    // Each clickable view uses its own debouncing listener, and they all call the same
    // onViewClicked method, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.lr_oneMore, "field 'lrOneMore' and method 'onViewClicked'");
    target.lrOneMore = Utils.castView(view, R.id.lr_oneMore, "field 'lrOneMore'", LinearLayout.class);
    lrOneMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_threeMore, "field 'lrThreeMore' and method 'onViewClicked'");
    target.lrThreeMore = Utils.castView(view, R.id.lr_threeMore, "field 'lrThreeMore'", LinearLayout.class);
    lrThreeMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener. Only the surrounding row reacts to taps.
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_zh, "field 'lrZh' and method 'onViewClicked'");
    target.lrZh = Utils.castView(view, R.id.lr_zh, "field 'lrZh'", LinearLayout.class);
    lrZhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_price and lr_search are looked up with ids from a second resource class, so the layout
    // must define them under those ids.
    target.tvPrice = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_price, "field 'lrPrice' and method 'onViewClicked'");
    target.lrPrice = Utils.castView(view, R.id.lr_price, "field 'lrPrice'", LinearLayout.class);
    lrPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_inventory, "field 'lrInventory' and method 'onViewClicked'");
    target.lrInventory = Utils.castView(view, R.id.lr_inventory, "field 'lrInventory'", LinearLayout.class);
    lrInventoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, com.mj_library.R.id.lr_search, "field 'lrSearch' and method 'onViewClicked'");
    target.lrSearch = Utils.castView(view, com.mj_library.R.id.lr_search, "field 'lrSearch'", LinearLayout.class);
    lrSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers and lists for the three levels of browsing and the product list. These are fields
    // only and have no click handling.
    target.rlOneLevel = Utils.findRequiredViewAsType(source, R.id.rl_oneLevel, "field 'rlOneLevel'", RelativeLayout.class);
    target.rlThreeLevel = Utils.findRequiredViewAsType(source, R.id.rl_threeLevel, "field 'rlThreeLevel'", RelativeLayout.class);
    target.rvOneLevel = Utils.findRequiredViewAsType(source, R.id.rv_oneLevel, "field 'rvOneLevel'", RecyclerView.class);
    // Both refresh layouts are bound as the custom MySmartRefreshLayout type, so a view of any
    // other class under these ids fails the cast.
    target.superSwipeRefreshLayoutTwoLevel = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_twoLevel, "field 'superSwipeRefreshLayoutTwoLevel'", MySmartRefreshLayout.class);
    target.rvTwoLevel = Utils.findRequiredViewAsType(source, R.id.rv_twoLevel, "field 'rvTwoLevel'", RecyclerView.class);
    target.rvThreeLevel = Utils.findRequiredViewAsType(source, R.id.rv_threeLevel, "field 'rvThreeLevel'", RecyclerView.class);
    target.rvProd = Utils.findRequiredViewAsType(source, R.id.rv_prod, "field 'rvProd'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    target.tvShopNums = Utils.findRequiredViewAsType(source, R.id.tv_shop_nums, "field 'tvShopNums'", TextView.class);
    // The confirm button and the shop-count row are the last two clickable views. Their listeners
    // are removed at the end of unbind.
    view = Utils.findRequiredView(source, R.id.tv_shop_ok, "field 'tvShopOk' and method 'onViewClicked'");
    target.tvShopOk = Utils.castView(view, R.id.tv_shop_ok, "field 'tvShopOk'", TextView.class);
    tvShopOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_shop_nums, "field 'lrShopNums' and method 'onViewClicked'");
    target.lrShopNums = Utils.castView(view, R.id.lr_shop_nums, "field 'lrShopNums'", LinearLayout.class);
    lrShopNumsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyProdSelectSupplierFragment target = this.target;
    // A repeated unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields are cleared, including the ones that have no listener.
    target.lrOneMore = null;
    target.lrThreeMore = null;
    target.tvZh = null;
    target.lrZh = null;
    target.tvPrice = null;
    target.lrPrice = null;
    target.tvInventory = null;
    target.lrInventory = null;
    target.tvSearch = null;
    target.lrSearch = null;
    target.rlOneLevel = null;
    target.rlThreeLevel = null;
    target.rvOneLevel = null;
    target.superSwipeRefreshLayoutTwoLevel = null;
    target.rvTwoLevel = null;
    target.rvThreeLevel = null;
    target.rvProd = null;
    target.superSwipeRefreshLayout = null;
    target.tvShopNums = null;
    target.tvShopOk = null;
    target.lrShopNums = null;

    // Detaching each listener also drops the closure's reference to the fragment, so the views no
    // longer keep it alive.
    lrOneMoreClickView.setOnClickListener(null);
    lrOneMoreClickView = null;
    lrThreeMoreClickView.setOnClickListener(null);
    lrThreeMoreClickView = null;
    lrZhClickView.setOnClickListener(null);
    lrZhClickView = null;
    lrPriceClickView.setOnClickListener(null);
    lrPriceClickView = null;
    lrInventoryClickView.setOnClickListener(null);
    lrInventoryClickView = null;
    lrSearchClickView.setOnClickListener(null);
    lrSearchClickView = null;
    tvShopOkClickView.setOnClickListener(null);
    tvShopOkClickView = null;
    lrShopNumsClickView.setOnClickListener(null);
    lrShopNumsClickView = null;
  }
}
