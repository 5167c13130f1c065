/*
 * Connects the views of a MakeDocnoInfoActivity layout to that activity's fields by id and later
 * clears them. The constructor looks up each view once through ButterKnife's Utils helpers, and
 * unbind sets every bound field back to null. Each binding can be unbound only once.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.view.StickyScrollView;

public class MakeDocnoInfoActivity_ViewBinding implements Unbinder {
  private MakeDocnoInfoActivity target;

  /**
   * Uses the activity's decor view as the root, so the whole window is searched; the content view
   * must already be set or the required lookups fail.
   */
  public MakeDocnoInfoActivity_ViewBinding(MakeDocnoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the named class. A missing view
   * or a wrong type makes ButterKnife throw an IllegalStateException naming the quoted field, so
   * the layout must contain every id listed.
   */
  public MakeDocnoInfoActivity_ViewBinding(MakeDocnoInfoActivity target, View source) {
    this.target = target;

    // The back button and title ids come from the mj_library R class, while all the other ids come
    // from the handscanner R class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lrScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_scan, "field 'lrScan'", LinearLayout.class);
    target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    target.imgScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.tvAllNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allNums, "field 'tvAllNums'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_all, "field 'tvAll'", TextView.class);
    // Lookup without a cast, used for vAll, vD and vY, which are kept as plain View.
    target.vAll = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_all, "field 'vAll'");
    target.lrAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_all, "field 'lrAll'", LinearLayout.class);
    target.tvD = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_d, "field 'tvD'", TextView.class);
    target.vD = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_d, "field 'vD'");
    target.lrD = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_d, "field 'lrD'", LinearLayout.class);
    target.tvY = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_y, "field 'tvY'", TextView.class);
    target.vY = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_y, "field 'vY'");
    target.lrY = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_y, "field 'lrY'", LinearLayout.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_searchType, "field 'tvSearchType'", TextView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
    target.tvAllNumsBottom = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_allNumsBottom, "field 'tvAllNumsBottom'", TextView.class);
    target.tvYTag = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_yTag, "field 'tvYTag'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.tvFinishMake = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_finishMake, "field 'tvFinishMake'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakeDocnoInfoActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulls the same fields the constructor set, so the activity stops holding its views after
    // unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.lrScan = null;
    target.imgBLESet = null;
    target.etSearch = null;
    target.imgScan = null;
    target.imgVoice = null;
    target.tvAllNums = null;
    target.tvAll = null;
    target.vAll = null;
    target.lrAll = null;
    target.tvD = null;
    target.vD = null;
    target.lrD = null;
    target.tvY = null;
    target.vY = null;
    target.lrY = null;
    target.tvSearchType = null;
    target.myScrollView = null;
    target.swipeRefreshLayout = null;
    target.tvAllNumsBottom = null;
    target.tvYTag = null;
    target.tvPrint = null;
    target.tvFinishMake = null;
    target.rv = null;
    target.tvEmptyTips = null;
    target.llEmptyLayout = null;
  }
}
