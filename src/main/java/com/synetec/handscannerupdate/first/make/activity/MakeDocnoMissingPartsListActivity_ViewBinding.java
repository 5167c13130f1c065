/*
 * Ties MakeDocnoMissingPartsListActivity's annotated fields to views found under a root view, and
 * routes clicks on its four clickable views to the activity's onClick; unbind undoes both. Each
 * lookup is required, so binding must run after the content view is set. unbind clears the
 * activity's fields and removes the listeners kept here.
 */
package com.synetec.handscannerupdate.first.make.activity;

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

public class MakeDocnoMissingPartsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MakeDocnoMissingPartsListActivity target;

  /**
   * The four View fields keep the clickable views only so unbind can remove their listeners. Views
   * with no click handler are not kept here.
   */
  private View view2131301166;

  private View view2131298391;

  private View view2131299826;

  private View view2131300106;

  public MakeDocnoMissingPartsListActivity_ViewBinding(MakeDocnoMissingPartsListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MakeDocnoMissingPartsListActivity_ViewBinding(final MakeDocnoMissingPartsListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, so a layout missing any of these views fails
    // at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131301166 = view;
    // The listener forwards to target.onClick, which switches on the view id; the debouncing base
    // ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Ids come from two R classes: rl_back and tv_title from the imported library R, the rest
    // fully qualified from the app R. Changing the import changes which ids are looked up.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, com.synetec.handscanner.R.id.img_search, "field 'imgSearch'", ImageView.class);
    view2131298391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNBilling = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_n_billing, "field 'tvNBilling'", TextView.class);
    // The two indicator views are bound as plain View, matching their field type, so no cast is
    // needed.
    target.vNBilling = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_n_billing, "field 'vNBilling'");
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_n_billing, "field 'lrNBilling' and method 'onClick'");
    target.lrNBilling = Utils.castView(view, com.synetec.handscanner.R.id.lr_n_billing, "field 'lrNBilling'", LinearLayout.class);
    view2131299826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYBilling = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_y_billing, "field 'tvYBilling'", TextView.class);
    target.vYBilling = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_y_billing, "field 'vYBilling'");
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_y_billing, "field 'lrYBilling' and method 'onClick'");
    target.lrYBilling = Utils.castView(view, com.synetec.handscanner.R.id.lr_y_billing, "field 'lrYBilling'", LinearLayout.class);
    view2131300106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MakeDocnoMissingPartsListActivity target = this.target;
    // A second unbind finds null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first. The kept click views are all set once the
    // constructor has completed, so the listener removals below do not hit null.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgSearch = null;
    target.tvNBilling = null;
    target.vNBilling = null;
    target.lrNBilling = null;
    target.tvYBilling = null;
    target.vYBilling = null;
    target.lrYBilling = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    view2131301166.setOnClickListener(null);
    view2131301166 = null;
    view2131298391.setOnClickListener(null);
    view2131298391 = null;
    view2131299826.setOnClickListener(null);
    view2131299826 = null;
    view2131300106.setOnClickListener(null);
    view2131300106 = null;
  }
}
