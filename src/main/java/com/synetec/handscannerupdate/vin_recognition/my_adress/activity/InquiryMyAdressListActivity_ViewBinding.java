/*
 * Looks up the views of the address list screen under a root view and stores them in the
 * activity's fields. Clicks on the back row, tv_sure (add address) and tv_ok (confirm choice) go
 * to the activity's onClick through debounced listeners. unbind may run once afterwards to clear
 * the fields and detach those listeners.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

public class InquiryMyAdressListActivity_ViewBinding implements Unbinder {
  private InquiryMyAdressListActivity target;

  private View rlBackView;
  private View tvSureView;
  private View tvOkView;

  public InquiryMyAdressListActivity_ViewBinding(InquiryMyAdressListActivity target) {
    // Uses the decor view as the root, so setContentView must already have run; the list activity
    // calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public InquiryMyAdressListActivity_ViewBinding(final InquiryMyAdressListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing under source, so
    // every id here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // img_null, rv and swipeRefreshLayout are taken from com.synetec.handscanner.R, while the
    // other ids come from the imported com.mj_library.R.
    target.imgNull = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_null, "field 'imgNull'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    // The swipeRefreshLayout id is stored in the field named superSwipeRefreshLayout.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InquiryMyAdressListActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.imgNull = null;
    target.rv = null;
    target.superSwipeRefreshLayout = null;
    target.tvSure = null;
    target.tvOk = null;

    // Removing the listeners releases the references to the activity that they hold through
    // target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
