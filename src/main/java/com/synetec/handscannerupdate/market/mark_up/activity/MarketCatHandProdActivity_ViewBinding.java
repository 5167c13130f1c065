/*
 * Fills MarketCatHandProdActivity's view fields from a root view at construction and sets them
 * back to null in unbind, with the same contract as the binding for MarketCatFoundUpdateActivity.
 * The held target links the two calls: set in the constructor, read and cleared by unbind, which
 * throws if called again. Every id looked up must exist under the root view with the expected
 * type, or construction fails.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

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

/**
 * Returned as an Unbinder so the caller can release the view fields without knowing the concrete
 * class.
 */
public class MarketCatHandProdActivity_ViewBinding implements Unbinder {
    private MarketCatHandProdActivity target;

    /**
     * Searches from the window decor view, which only holds the layout once setContentView has
     * run.
     */
    public MarketCatHandProdActivity_ViewBinding(MarketCatHandProdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MarketCatHandProdActivity_ViewBinding(MarketCatHandProdActivity target, View source) {
        this.target = target;

        // rl_back and tv_title come from com.mj_library.R and all later ids from
        // com.synetec.handscanner.R; each lookup throws an IllegalStateException naming the quoted
        // field if the id is missing or the view has another type.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
        target.imgLock = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_lock, "field 'imgLock'", ImageView.class);
        // Only this field uses findRequiredView, which checks that the id is present but casts
        // nothing, so v_mark_view1 may be any kind of View.
        target.vMarkView1 = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_mark_view1, "field 'vMarkView1'");
        target.etScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_scan, "field 'etScan'", LineEditText.class);
        target.imgVin = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_vin, "field 'imgVin'", ImageView.class);
        target.lrScanHead = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_scan_head, "field 'lrScanHead'", LinearLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
        target.imgIntoTop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_intoTop, "field 'imgIntoTop'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
        target.lrAllianceAdd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_alliance_add, "field 'lrAllianceAdd'", LinearLayout.class);
        target.tvAllianceAdd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_alliance_add, "field 'tvAllianceAdd'", TextView.class);
        target.lrAllianceProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_alliance_prod, "field 'lrAllianceProd'", LinearLayout.class);
        target.tvAllianceProdNum = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_alliance_prod_num, "field 'tvAllianceProdNum'", TextView.class);
        target.tvAllianceProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_alliance_prod, "field 'tvAllianceProd'", TextView.class);
        // Same id as the refresh view in MarketCatFoundUpdateActivity's binding, but here the view
        // under swipeRefreshLayout must be a MySmartRefreshLayout; each activity's own layout
        // decides which class sits under that id.
        target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", MySmartRefreshLayout.class);
        target.lrShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_return, "field 'tvReturn'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing the views makes any
        // later unbind hit the IllegalStateException below.
        MarketCatHandProdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same fields the constructor assigned, vMarkView1 included, so both lists must
        // change together when a view is added or removed.
        target.rlBack = null;
        target.tvTitle = null;
        target.imgBLESet = null;
        target.imgLock = null;
        target.vMarkView1 = null;
        target.etScan = null;
        target.imgVin = null;
        target.lrScanHead = null;
        target.myScrollView = null;
        target.imgIntoTop = null;
        target.rv = null;
        target.lrAllianceAdd = null;
        target.tvAllianceAdd = null;
        target.lrAllianceProd = null;
        target.tvAllianceProdNum = null;
        target.tvAllianceProd = null;
        target.superSwipeRefreshLayout = null;
        target.lrShopping = null;
        target.tvMoney = null;
        target.tvNums = null;
        target.tvReturn = null;
    }
}
