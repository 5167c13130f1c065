/*
 * Binds eleven view fields of FindStockActivity to views looked up under a given root view, and
 * sets them back to null on unbind.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class FindStockActivity_ViewBinding implements Unbinder {
  private FindStockActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public FindStockActivity_ViewBinding(FindStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindStockActivity_ViewBinding(FindStockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.tvTabBtn1 = Utils.findRequiredViewAsType(source, R.id.tvTabBtn1, "field 'tvTabBtn1'", TextView.class);
    target.tvTabBtn2 = Utils.findRequiredViewAsType(source, R.id.tvTabBtn2, "field 'tvTabBtn2'", TextView.class);
    target.tvTabBtn3 = Utils.findRequiredViewAsType(source, R.id.tvTabBtn3, "field 'tvTabBtn3'", TextView.class);
    target.tvRelocation = Utils.findRequiredViewAsType(source, R.id.tvRelocation, "field 'tvRelocation'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvFsListTabOne = Utils.findRequiredViewAsType(source, R.id.tvFsListTabOne, "field 'tvFsListTabOne'", TextView.class);
    target.tvFsListTabTwo = Utils.findRequiredViewAsType(source, R.id.tvFsListTabTwo, "field 'tvFsListTabTwo'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    target.llNoLocationLayout = Utils.findRequiredViewAsType(source, R.id.llNoLocationLayout, "field 'llNoLocationLayout'", LinearLayout.class);
    target.tvGetLocation = Utils.findRequiredViewAsType(source, R.id.tvGetLocation, "field 'tvGetLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields twice. Afterwards every bound view field of the activity is null, so any later
    // use of them fails.
    FindStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabBtn1 = null;
    target.tvTabBtn2 = null;
    target.tvTabBtn3 = null;
    target.tvRelocation = null;
    target.tvTotalAmount = null;
    target.tvFsListTabOne = null;
    target.tvFsListTabTwo = null;
    target.rvList = null;
    target.llEmptyLayout = null;
    target.llNoLocationLayout = null;
    target.tvGetLocation = null;
  }
}
