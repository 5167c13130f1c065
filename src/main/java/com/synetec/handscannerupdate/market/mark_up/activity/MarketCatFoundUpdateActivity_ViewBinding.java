/*
 * Looks up each view that MarketCatFoundUpdateActivity needs under a root view and stores it in
 * the activity's fields, then clears those fields again in unbind. The constructor does all
 * lookups at once, in order, and unbind is the only other entry point, usable once per instance.
 * The target field is the shared state: it holds the activity from construction until unbind sets
 * it to null, and that null is how a repeated unbind is detected. Every lookup is required, so the
 * layout must already contain each id when the binding is built.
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
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;

/**
 * Implementing Butterknife's Unbinder lets the caller keep this object only as an Unbinder and
 * release all the view fields through the single unbind call.
 */
public class MarketCatFoundUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it to reach the fields to clear, and
     * treats null as the marker that unbinding already happened.
     */
    private MarketCatFoundUpdateActivity target;

    /**
     * Uses the activity window's decor view as the search root, so any id in the content view is
     * reachable; building the binding before setContentView has run leaves the ids absent and
     * makes the first required lookup throw.
     */
    public MarketCatFoundUpdateActivity_ViewBinding(MarketCatFoundUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MarketCatFoundUpdateActivity_ViewBinding(MarketCatFoundUpdateActivity target, View source) {
        this.target = target;

        // rl_back and tv_title are taken from com.mj_library.R, while the rest use
        // com.synetec.handscanner.R. Whichever R class is named, the id must exist in the layout
        // inflated under source.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each findRequiredViewAsType call finds the view by id under source and casts it to the
        // given class; if the id is absent or the view has another type it throws an
        // IllegalStateException whose message includes the quoted field description, and the
        // fields after it stay unassigned.
        target.rlEdit = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.rlTel = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        target.rlUnfold = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_unfold, "field 'rlUnfold'", RelativeLayout.class);
        target.lrPayment = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_payment, "field 'lrPayment'", LinearLayout.class);
        target.lrDistributionType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_distributionType, "field 'lrDistributionType'", LinearLayout.class);
        target.tvCusName = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_cusName, "field 'tvCusName'", TextView.class);
        target.tvCusAdrees = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_cusAdrees, "field 'tvCusAdrees'", TextView.class);
        target.tvComeMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_comeMoney, "field 'tvComeMoney'", TextView.class);
        target.tvCreditControl = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_creditControl, "field 'tvCreditControl'", TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_payment, "field 'tvPayment'", TextView.class);
        target.tvPriceSystem = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_priceSystem, "field 'tvPriceSystem'", TextView.class);
        target.tvDistributionType = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_distributionType, "field 'tvDistributionType'", TextView.class);
        target.tvDocno = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
        target.imgLock = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_lock, "field 'imgLock'", ImageView.class);
        // The et_scan element must be the project's LineEditText or a subclass of it, not a plain
        // EditText, or the cast check fails at bind time.
        target.etScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_scan, "field 'etScan'", LineEditText.class);
        target.imgVin = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_vin, "field 'imgVin'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
        // Field name and id differ here: the view with id swipeRefreshLayout lands in
        // superSwipeRefreshLayout and must be a SuperSwipeRefreshLayout.
        target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.swipeRefreshLayout, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        // myScrollView must be the project's StickyScrollView class, so swapping the layout
        // element for a standard ScrollView breaks binding.
        target.myScrollView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.myScrollView, "field 'myScrollView'", StickyScrollView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.imgIntoTop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_intoTop, "field 'imgIntoTop'", ImageView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvAduit = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_aduit, "field 'tvAduit'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_share, "field 'tvShare'", TextView.class);
        target.lrNoneNewCar = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_noneNewCar, "field 'lrNoneNewCar'", LinearLayout.class);
        target.imgVoiceNoneNewcar = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice_noneNewcar, "field 'imgVoiceNoneNewcar'", ImageView.class);
        target.tvAddProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_addProd, "field 'tvAddProd'", TextView.class);
        target.tvAddAllianceProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_addAllianceProd, "field 'tvAddAllianceProd'", TextView.class);
        target.imgShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_shopping, "field 'imgShopping'", ImageView.class);
        target.lrShopping = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
        target.tvFirstAduit = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_firstAduit, "field 'tvFirstAduit'", TextView.class);
        target.lrMarkTeachingAll = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_mark_teachingAll, "field 'lrMarkTeachingAll'", LinearLayout.class);
        target.lrMarkTeaching1 = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_mark_teaching1, "field 'lrMarkTeaching1'", LinearLayout.class);
        target.tvMarkTeaching1 = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_mark_teaching1, "field 'tvMarkTeaching1'", TextView.class);
        target.tvMarkTeaching2 = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_mark_teaching2, "field 'tvMarkTeaching2'", TextView.class);
        target.lrMarkTeaching2 = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_mark_teaching2, "field 'lrMarkTeaching2'", LinearLayout.class);
        // The lookups do not depend on one another, so their order only decides which missing or
        // mistyped id is reported first.
        target.tvNextStep = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_nextStep, "field 'tvNextStep'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the instance field can be cleared at once while the
        // local still reaches the activity's fields.
        MarketCatFoundUpdateActivity target = this.target;
        // A second unbind on the same instance throws instead of silently doing nothing, which
        // exposes a double release by the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls, one for one, every field the constructor assigned, so the activity keeps no view
        // references after unbind; a view added to the constructor needs a matching line here or
        // it stays referenced.
        target.rlBack = null;
        target.tvTitle = null;
        target.rlEdit = null;
        target.rlTel = null;
        target.rlUnfold = null;
        target.lrPayment = null;
        target.lrDistributionType = null;
        target.tvCusName = null;
        target.tvCusAdrees = null;
        target.tvComeMoney = null;
        target.tvCreditControl = null;
        target.tvPayment = null;
        target.tvPriceSystem = null;
        target.tvDistributionType = null;
        target.tvDocno = null;
        target.imgBLESet = null;
        target.imgLock = null;
        target.etScan = null;
        target.imgVin = null;
        target.rv = null;
        target.superSwipeRefreshLayout = null;
        target.myScrollView = null;
        target.tvMoney = null;
        target.tvNums = null;
        target.imgIntoTop = null;
        target.tvMore = null;
        target.tvAduit = null;
        target.tvShare = null;
        target.lrNoneNewCar = null;
        target.imgVoiceNoneNewcar = null;
        target.tvAddProd = null;
        target.tvAddAllianceProd = null;
        target.imgShopping = null;
        target.lrShopping = null;
        target.tvFirstAduit = null;
        target.lrMarkTeachingAll = null;
        target.lrMarkTeaching1 = null;
        target.tvMarkTeaching1 = null;
        target.tvMarkTeaching2 = null;
        target.lrMarkTeaching2 = null;
        target.tvNextStep = null;
    }
}
