/*
 * Binds ConserveInformationProdInfoActivity's view fields from a root view and sends clicks on the
 * back row and the main image to the activity's onClick(View). The one-argument constructor
 * searches the activity's window decor view, so the content view must already be set, as onCreate
 * does before ButterKnife.bind. unbind() nulls all six fields, removes both click listeners, and
 * throws IllegalStateException if it is called again.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.view.StickyScrollView;

public class ConserveInformationProdInfoActivity_ViewBinding implements Unbinder {
  private ConserveInformationProdInfoActivity target;

  private View rlBackView;

  /**
   * Held so unbind() can detach the main image's click listener.
   */
  private View imgMainImageView;

  public ConserveInformationProdInfoActivity_ViewBinding(ConserveInformationProdInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConserveInformationProdInfoActivity_ViewBinding(final ConserveInformationProdInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_back and tv_title resolve against com.mj_library.R (the bare R import). The rest use
    // com.synetec.handscanner.R.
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
    // The main image is both a bound field and a click source, so it is looked up once and then
    // cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_mainImage, "field 'imgMainImage' and method 'onClick'");
    target.imgMainImage = Utils.castView(view, com.synetec.handscanner.R.id.img_mainImage, "field 'imgMainImage'", ImageView.class);
    imgMainImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvProdInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_prodInfo, "field 'rvProdInfo'", RecyclerView.class);
    target.rvImgInfo = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_imgInfo, "field 'rvImgInfo'", RecyclerView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
  }

  @Override
  public void unbind() {
    ConserveInformationProdInfoActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.imgMainImage = null;
    target.rvProdInfo = null;
    target.rvImgInfo = null;
    target.myScrollView = null;

    // The saved view references are used because the target's fields were just nulled.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgMainImageView.setOnClickListener(null);
    imgMainImageView = null;
  }
}
