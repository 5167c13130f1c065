/*
 * Binds the views of a customer statement detail screen onto fields of a CustomerDZDInfoActivity
 * and wires seven of those views to its onClick handler. Construction looks up each view by
 * resource id under a root view, casts it to the field's type and assigns it, and a missing view
 * aborts binding with an exception. The clickable views are also kept in private fields so unbind
 * can detach their listeners later. unbind may run only once, and afterwards every activity field
 * bound here is null.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

/**
 * Implements Unbinder so the owner can hold this object as an Unbinder and release the bindings
 * through it.
 */
public class CustomerDZDInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set to null by unbind; a null value therefore marks bindings that
   * were already cleared.
   */
  private CustomerDZDInfoActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; tvCallPhoneBtnView and
   * llScalableLayoutView have no matching field on the activity.
   */
  private View tvDZDBillNoView;
  private View tvBillDetailsFilterBtnView;
  private View ivBillDetailsTitlebarArrowIconView;
  private View tvMoreBtnView;
  private View tvSendToCustomerBtnView;
  private View tvCallPhoneBtnView;
  private View llScalableLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups below throw.
   */
  public CustomerDZDInfoActivity_ViewBinding(CustomerDZDInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it; source is the root
   * searched for each id and may be any view containing the layout.
   */
  public CustomerDZDInfoActivity_ViewBinding(final CustomerDZDInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent under source or the view is not of the given class, so a layout edit that removes or
    // retypes one of these views fails here at bind time instead of later with a
    // NullPointerException.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // The id is referenced through the library module's R class rather than the app's R; both
    // point into the same merged resource table at run time.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.llTopBg, "field 'llTopBg'", LinearLayout.class);
    target.tvLastRepaymentDate = Utils.findRequiredViewAsType(source, R.id.tvLastRepaymentDate, "field 'tvLastRepaymentDate'", TextView.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tvStatusTips, "field 'tvStatusTips'", TextView.class);
    // Clickable views are fetched untyped first so the same View can be cast for the field, saved
    // for unbind and given a listener; the description names both the field and the method so a
    // lookup failure reports both uses.
    View view = Utils.findRequiredView(source, R.id.tvDZDBillNo, "field 'tvDZDBillNo' and method 'onClick'");
    target.tvDZDBillNo = Utils.castView(view, R.id.tvDZDBillNo, "field 'tvDZDBillNo'", TextView.class);
    tvDZDBillNoView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a rapid double tap reaches target.onClick once; each listener passes the clicked view p0,
    // so the one shared onClick can branch on which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDZZhouqi = Utils.findRequiredViewAsType(source, R.id.tvDZZhouqi, "field 'tvDZZhouqi'", TextView.class);
    target.tvYingShouJine = Utils.findRequiredViewAsType(source, R.id.tvYingShouJine, "field 'tvYingShouJine'", TextView.class);
    target.ivArrowIcon = Utils.findRequiredViewAsType(source, R.id.ivArrowIcon, "field 'ivArrowIcon'", ImageView.class);
    target.llZDMoneyDetailsLayout = Utils.findRequiredViewAsType(source, R.id.llZDMoneyDetailsLayout, "field 'llZDMoneyDetailsLayout'", LinearLayout.class);
    target.tvDZZonge = Utils.findRequiredViewAsType(source, R.id.tvDZZonge, "field 'tvDZZonge'", TextView.class);
    target.llDZXiaoshoukuan = Utils.findRequiredViewAsType(source, R.id.llDZXiaoshoukuan, "field 'llDZXiaoshoukuan'", LinearLayout.class);
    target.tvDZXiaoshoukuan = Utils.findRequiredViewAsType(source, R.id.tvDZXiaoshoukuan, "field 'tvDZXiaoshoukuan'", TextView.class);
    target.llDZYushoukuan = Utils.findRequiredViewAsType(source, R.id.llDZYushoukuan, "field 'llDZYushoukuan'", LinearLayout.class);
    target.tvDZYushoukuan = Utils.findRequiredViewAsType(source, R.id.tvDZYushoukuan, "field 'tvDZYushoukuan'", TextView.class);
    target.llDZTuihuokuan = Utils.findRequiredViewAsType(source, R.id.llDZTuihuokuan, "field 'llDZTuihuokuan'", LinearLayout.class);
    target.tvDZTuihuokuan = Utils.findRequiredViewAsType(source, R.id.tvDZTuihuokuan, "field 'tvDZTuihuokuan'", TextView.class);
    target.llDZLishiQiankuan = Utils.findRequiredViewAsType(source, R.id.llDZLishiQiankuan, "field 'llDZLishiQiankuan'", LinearLayout.class);
    target.tvDZLishiQiankuan = Utils.findRequiredViewAsType(source, R.id.tvDZLishiQiankuan, "field 'tvDZLishiQiankuan'", TextView.class);
    target.tvDZZherangJine = Utils.findRequiredViewAsType(source, R.id.tvDZZherangJine, "field 'tvDZZherangJine'", TextView.class);
    target.tvDZYifukuanJine = Utils.findRequiredViewAsType(source, R.id.tvDZYifukuanJine, "field 'tvDZYifukuanJine'", TextView.class);
    target.llYifukuanDetailLayout = Utils.findRequiredViewAsType(source, R.id.llYifukuanDetailLayout, "field 'llYifukuanDetailLayout'", LinearLayout.class);
    target.llDZFenpiFukuanJine = Utils.findRequiredViewAsType(source, R.id.llDZFenpiFukuanJine, "field 'llDZFenpiFukuanJine'", LinearLayout.class);
    target.tvDZFenpiFukuanJine = Utils.findRequiredViewAsType(source, R.id.tvDZFenpiFukuanJine, "field 'tvDZFenpiFukuanJine'", TextView.class);
    target.llDZXianxiaJiesuanJine = Utils.findRequiredViewAsType(source, R.id.llDZXianxiaJiesuanJine, "field 'llDZXianxiaJiesuanJine'", LinearLayout.class);
    target.tvDZXianxiaJiesuanJine = Utils.findRequiredViewAsType(source, R.id.tvDZXianxiaJiesuanJine, "field 'tvDZXianxiaJiesuanJine'", TextView.class);
    target.llDZXuandanZhifuJine = Utils.findRequiredViewAsType(source, R.id.llDZXuandanZhifuJine, "field 'llDZXuandanZhifuJine'", LinearLayout.class);
    target.tvDZXuandanZhifuJine = Utils.findRequiredViewAsType(source, R.id.tvDZXuandanZhifuJine, "field 'tvDZXuandanZhifuJine'", TextView.class);
    target.llDZLijiFukuan = Utils.findRequiredViewAsType(source, R.id.llDZLijiFukuan, "field 'llDZLijiFukuan'", LinearLayout.class);
    target.tvDZLijiFukuan = Utils.findRequiredViewAsType(source, R.id.tvDZLijiFukuan, "field 'tvDZLijiFukuan'", TextView.class);
    target.tvDZShouxufei = Utils.findRequiredViewAsType(source, R.id.tvDZShouxufei, "field 'tvDZShouxufei'", TextView.class);
    target.tvBillDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tvBillDetailsTitle, "field 'tvBillDetailsTitle'", TextView.class);
    // Reuses the local view variable; the previous view is already stored in its own field, so
    // overwriting the local loses nothing.
    view = Utils.findRequiredView(source, R.id.tvBillDetailsFilterBtn, "field 'tvBillDetailsFilterBtn' and method 'onClick'");
    target.tvBillDetailsFilterBtn = Utils.castView(view, R.id.tvBillDetailsFilterBtn, "field 'tvBillDetailsFilterBtn'", TextView.class);
    tvBillDetailsFilterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBillDetailsTitlebarArrowIcon, "field 'ivBillDetailsTitlebarArrowIcon' and method 'onClick'");
    target.ivBillDetailsTitlebarArrowIcon = Utils.castView(view, R.id.ivBillDetailsTitlebarArrowIcon, "field 'ivBillDetailsTitlebarArrowIcon'", ImageView.class);
    ivBillDetailsTitlebarArrowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvBillDetailList = Utils.findRequiredViewAsType(source, R.id.rvBillDetailList, "field 'rvBillDetailList'", RecyclerView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreBtn, "field 'tvMoreBtn' and method 'onClick'");
    target.tvMoreBtn = Utils.castView(view, R.id.tvMoreBtn, "field 'tvMoreBtn'", TextView.class);
    tvMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendToCustomerBtn, "field 'tvSendToCustomerBtn' and method 'onClick'");
    target.tvSendToCustomerBtn = Utils.castView(view, R.id.tvSendToCustomerBtn, "field 'tvSendToCustomerBtn'", TextView.class);
    tvSendToCustomerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIsLoadMoreEnd = Utils.findRequiredViewAsType(source, R.id.tvIsLoadMoreEnd, "field 'tvIsLoadMoreEnd'", TextView.class);
    // Only a listener is bound here: the activity has no field for this view, so the lookup asks
    // just for the method and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.tvCallPhoneBtn, "method 'onClick'");
    tvCallPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with tvCallPhoneBtn, the container is clickable without an activity field, so its view is
    // stored only to detach the listener later.
    view = Utils.findRequiredView(source, R.id.llScalableLayout, "method 'onClick'");
    llScalableLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field so the rest of unbind can still reach
    // the activity.
    CustomerDZDInfoActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected if the activity outlives
    // it, and makes any later use of these fields fail at once.
    target.nestedScrollView = null;
    target.ivLogo = null;
    target.tvCustomerName = null;
    target.llTopBg = null;
    target.tvLastRepaymentDate = null;
    target.tvStatusTips = null;
    target.tvDZDBillNo = null;
    target.tvDZZhouqi = null;
    target.tvYingShouJine = null;
    target.ivArrowIcon = null;
    target.llZDMoneyDetailsLayout = null;
    target.tvDZZonge = null;
    target.llDZXiaoshoukuan = null;
    target.tvDZXiaoshoukuan = null;
    target.llDZYushoukuan = null;
    target.tvDZYushoukuan = null;
    target.llDZTuihuokuan = null;
    target.tvDZTuihuokuan = null;
    target.llDZLishiQiankuan = null;
    target.tvDZLishiQiankuan = null;
    target.tvDZZherangJine = null;
    target.tvDZYifukuanJine = null;
    target.llYifukuanDetailLayout = null;
    target.llDZFenpiFukuanJine = null;
    target.tvDZFenpiFukuanJine = null;
    target.llDZXianxiaJiesuanJine = null;
    target.tvDZXianxiaJiesuanJine = null;
    target.llDZXuandanZhifuJine = null;
    target.tvDZXuandanZhifuJine = null;
    target.llDZLijiFukuan = null;
    target.tvDZLijiFukuan = null;
    target.tvDZShouxufei = null;
    target.tvBillDetailsTitle = null;
    target.tvBillDetailsFilterBtn = null;
    target.ivBillDetailsTitlebarArrowIcon = null;
    target.rvBillDetailList = null;
    target.tvErrorTips = null;
    target.tvTotalMoney = null;
    target.tvMoreBtn = null;
    target.tvSendToCustomerBtn = null;
    target.tvIsLoadMoreEnd = null;

    // Each anonymous listener holds the activity through the captured target, so listeners are
    // cleared to break that reference; these fields are non-null here because findRequiredView
    // would have thrown during construction otherwise.
    tvDZDBillNoView.setOnClickListener(null);
    tvDZDBillNoView = null;
    tvBillDetailsFilterBtnView.setOnClickListener(null);
    tvBillDetailsFilterBtnView = null;
    ivBillDetailsTitlebarArrowIconView.setOnClickListener(null);
    ivBillDetailsTitlebarArrowIconView = null;
    tvMoreBtnView.setOnClickListener(null);
    tvMoreBtnView = null;
    tvSendToCustomerBtnView.setOnClickListener(null);
    tvSendToCustomerBtnView = null;
    tvCallPhoneBtnView.setOnClickListener(null);
    tvCallPhoneBtnView = null;
    llScalableLayoutView.setOnClickListener(null);
    llScalableLayoutView = null;
  }
}
