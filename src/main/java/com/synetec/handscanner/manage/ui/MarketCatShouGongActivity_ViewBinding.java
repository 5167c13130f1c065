/*
 * Connects views from MarketCatShouGongActivity's layout to its fields by id and clears them again
 * on unbind. The constructor looks up each view in source, checks its type where one is given, and
 * assigns it; unbind nulls the same fields. An instance allows one unbind, after which further
 * calls throw.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LineEditText;

public class MarketCatShouGongActivity_ViewBinding implements Unbinder {
  private MarketCatShouGongActivity target;

  public MarketCatShouGongActivity_ViewBinding(MarketCatShouGongActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the activity's
    // content must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MarketCatShouGongActivity_ViewBinding(MarketCatShouGongActivity target, View source) {
    this.target = target;

    // Each lookup is required: when an id is missing from source, ButterKnife throws with the
    // quoted field description. The typed lookups also cast the found view to the given class.
    target.v_stkid = Utils.findRequiredView(source, R.id.v_stkid, "field 'v_stkid'");
    target.etStkid = Utils.findRequiredViewAsType(source, R.id.et_stkid, "field 'etStkid'", LineEditText.class);
    target.rlStkid = Utils.findRequiredViewAsType(source, R.id.rl_stkid, "field 'rlStkid'", RelativeLayout.class);
    target.imgStkid = Utils.findRequiredViewAsType(source, R.id.img_stkid, "field 'imgStkid'", ImageView.class);
    target.lrStkid = Utils.findRequiredViewAsType(source, R.id.lr_stkid, "field 'lrStkid'", LinearLayout.class);
    target.v_factory = Utils.findRequiredView(source, R.id.v_factory, "field 'v_factory'");
    target.et_factory = Utils.findRequiredViewAsType(source, R.id.et_factory, "field 'et_factory'", LineEditText.class);
    target.rlFactory = Utils.findRequiredViewAsType(source, R.id.rl_factory, "field 'rlFactory'", RelativeLayout.class);
    target.img_factory = Utils.findRequiredViewAsType(source, R.id.img_factory, "field 'img_factory'", ImageView.class);
    target.lr_factory = Utils.findRequiredViewAsType(source, R.id.lr_factory, "field 'lr_factory'", LinearLayout.class);
    target.v_factory_name = Utils.findRequiredView(source, R.id.v_factory_name, "field 'v_factory_name'");
    target.tv_factory_name = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'tv_factory_name'", TextView.class);
    target.rl_factory_name = Utils.findRequiredViewAsType(source, R.id.rl_factory_name, "field 'rl_factory_name'", RelativeLayout.class);
    target.lr_factory_name = Utils.findRequiredViewAsType(source, R.id.lr_factory_name, "field 'lr_factory_name'", LinearLayout.class);
    target.tv_selectTime = Utils.findRequiredViewAsType(source, R.id.tv_selectTime, "field 'tvSelectTime'", TextView.class);
    target.lr_selectTime = Utils.findRequiredViewAsType(source, R.id.lr_selectTime, "field 'lrSelectTime'", LinearLayout.class);
    target.v_selectTime = Utils.findRequiredView(source, R.id.v_selectTime, "field 'vSelectTime'");
  }

  @Override
  public void unbind() {
    MarketCatShouGongActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_stkid = null;
    target.etStkid = null;
    target.rlStkid = null;
    target.imgStkid = null;
    target.lrStkid = null;
    target.v_factory = null;
    target.et_factory = null;
    target.rlFactory = null;
    target.img_factory = null;
    target.lr_factory = null;
    target.v_factory_name = null;
    target.tv_factory_name = null;
    target.rl_factory_name = null;
    target.lr_factory_name = null;
    target.tv_selectTime = null;
    target.lr_selectTime = null;
    target.v_selectTime = null;
  }
}
