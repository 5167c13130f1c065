/*
 * Binds the views of a QPYEnterAccountManageActivity in the ButterKnife style. The constructor
 * finds each view under a root view, by default the window's decor view, and stores it in a field
 * of the activity. It also puts a debouncing click listener on eight views, and every listener
 * forwards to the activity's single onClick. The views that carry listeners are also kept here, so
 * that unbind can detach the listeners and drop its references. unbind may run only once, because
 * a second call throws.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.android.common.widget.image.PileLayout;
import com.synetec.handscanner.R;

public class QPYEnterAccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs, and a null value marks the bindings as already cleared.
   */
  private QPYEnterAccountManageActivity target;

  /**
   * These views have click listeners, so they are kept here until unbind can remove the listeners
   * again.
   */
  private View specialOfferLayoutView;
  private View couponLayoutView;
  private View enterInfoLayoutView;
  private View zongguanzhuLayoutView;
  private View zuoriGuanzhuLayoutView;
  private View zuoriXiaoxiLayoutView;
  private View seeMoreProductBtnView;
  private View myVisitorLayoutView;

  public QPYEnterAccountManageActivity_ViewBinding(QPYEnterAccountManageActivity target) {
    // The decor view is searched, so the activity's content view must already be set before this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public QPYEnterAccountManageActivity_ViewBinding(final QPYEnterAccountManageActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted
    // description is used in that error message.
    target.ivEnterLogo = Utils.findRequiredViewAsType(source, R.id.ivEnterLogo, "field 'ivEnterLogo'", ImageView.class);
    target.tvEnterName = Utils.findRequiredViewAsType(source, R.id.tvEnterName, "field 'tvEnterName'", TextView.class);
    target.tvEnterAddress = Utils.findRequiredViewAsType(source, R.id.tvEnterAddress, "field 'tvEnterAddress'", TextView.class);
    target.tvRZStatus = Utils.findRequiredViewAsType(source, R.id.tvRZStatus, "field 'tvRZStatus'", TextView.class);
    target.aFLZhuyingYewu = Utils.findRequiredViewAsType(source, R.id.aFLZhuyingYewu, "field 'aFLZhuyingYewu'", AddedFlowLayout.class);
    target.tvZongguanzhu = Utils.findRequiredViewAsType(source, R.id.tvZongguanzhu, "field 'tvZongguanzhu'", TextView.class);
    target.tvZuoriGuanzhu = Utils.findRequiredViewAsType(source, R.id.tvZuoriGuanzhu, "field 'tvZuoriGuanzhu'", TextView.class);
    target.tvZuoriXiaoxiShuliang = Utils.findRequiredViewAsType(source, R.id.tvZuoriXiaoxiShuliang, "field 'tvZuoriXiaoxiShuliang'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.tvVisitorNumTips = Utils.findRequiredViewAsType(source, R.id.tvVisitorNumTips, "field 'tvVisitorNumTips'", TextView.class);
    // The view is found first and cast second, because the same view fills a field of the activity
    // and also receives a listener.
    specialOfferLayoutView = Utils.findRequiredView(source, R.id.llSpecialOfferLayout, "field 'llSpecialOfferLayout' and method 'onClick'");
    target.llSpecialOfferLayout = Utils.castView(specialOfferLayoutView, R.id.llSpecialOfferLayout, "field 'llSpecialOfferLayout'", LinearLayout.class);
    // A debouncing listener drops a click that comes too soon after the previous one.
    specialOfferLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onClick, which has to tell the views
        // apart by their id.
        target.onClick(p0);
      }
    });
    target.rvSpecialOfferProductList = Utils.findRequiredViewAsType(source, R.id.rvSpecialOfferProductList, "field 'rvSpecialOfferProductList'", RecyclerView.class);
    couponLayoutView = Utils.findRequiredView(source, R.id.llCouponLayout, "field 'llCouponLayout' and method 'onClick'");
    target.llCouponLayout = Utils.castView(couponLayoutView, R.id.llCouponLayout, "field 'llCouponLayout'", LinearLayout.class);
    couponLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rvCouponList, "field 'rvCouponList'", RecyclerView.class);
    target.flRecomProductLayout = Utils.findRequiredViewAsType(source, R.id.flRecomProductLayout, "field 'flRecomProductLayout'", FrameLayout.class);
    target.llProductLayout = Utils.findRequiredViewAsType(source, R.id.llProductLayout, "field 'llProductLayout'", LinearLayout.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
    // These views are bound to the method only, so the activity has no field for them and this
    // class holds their only reference.
    enterInfoLayoutView = Utils.findRequiredView(source, R.id.llEnterInfoLayout, "method 'onClick'");
    enterInfoLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    zongguanzhuLayoutView = Utils.findRequiredView(source, R.id.llZongguanzhu, "method 'onClick'");
    zongguanzhuLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    zuoriGuanzhuLayoutView = Utils.findRequiredView(source, R.id.llZuoriGuanzhu, "method 'onClick'");
    zuoriGuanzhuLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    zuoriXiaoxiLayoutView = Utils.findRequiredView(source, R.id.llZuoriXiaoxiShuliang, "method 'onClick'");
    zuoriXiaoxiLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    seeMoreProductBtnView = Utils.findRequiredView(source, R.id.tvSeeMoreProductBtn, "method 'onClick'");
    seeMoreProductBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    myVisitorLayoutView = Utils.findRequiredView(source, R.id.flMyVisitor, "method 'onClick'");
    myVisitorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind hits the null check and
    // throws instead of clearing everything again.
    QPYEnterAccountManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it keeps no references to views after unbind.
    target.ivEnterLogo = null;
    target.tvEnterName = null;
    target.tvEnterAddress = null;
    target.tvRZStatus = null;
    target.aFLZhuyingYewu = null;
    target.tvZongguanzhu = null;
    target.tvZuoriGuanzhu = null;
    target.tvZuoriXiaoxiShuliang = null;
    target.pileLayout = null;
    target.tvVisitorNumTips = null;
    target.llSpecialOfferLayout = null;
    target.rvSpecialOfferProductList = null;
    target.llCouponLayout = null;
    target.rvCouponList = null;
    target.flRecomProductLayout = null;
    target.llProductLayout = null;
    target.rvProductList = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target activity.
    specialOfferLayoutView.setOnClickListener(null);
    specialOfferLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    enterInfoLayoutView.setOnClickListener(null);
    enterInfoLayoutView = null;
    zongguanzhuLayoutView.setOnClickListener(null);
    zongguanzhuLayoutView = null;
    zuoriGuanzhuLayoutView.setOnClickListener(null);
    zuoriGuanzhuLayoutView = null;
    zuoriXiaoxiLayoutView.setOnClickListener(null);
    zuoriXiaoxiLayoutView = null;
    seeMoreProductBtnView.setOnClickListener(null);
    seeMoreProductBtnView = null;
    myVisitorLayoutView.setOnClickListener(null);
    myVisitorLayoutView = null;
  }
}
