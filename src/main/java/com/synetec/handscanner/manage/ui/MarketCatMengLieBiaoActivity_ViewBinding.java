/*
 * Binds four views of MarketCatMengLieBiaoActivity into its fields through ButterKnife and clears
 * them again on unbind. The one-argument constructor looks the views up in the window's decor
 * view, so the activity's content view must already be set.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class MarketCatMengLieBiaoActivity_ViewBinding implements Unbinder {
    private MarketCatMengLieBiaoActivity target;

    public MarketCatMengLieBiaoActivity_ViewBinding(MarketCatMengLieBiaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MarketCatMengLieBiaoActivity_ViewBinding(MarketCatMengLieBiaoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type.
        target.lrShopping = Utils.findRequiredViewAsType(source, R.id.lr_shopping, "field 'lrShopping'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    }

    @Override
    public void unbind() {
        MarketCatMengLieBiaoActivity target = this.target;
        // A second unbind throws, since target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrShopping = null;
        target.tvMoney = null;
        target.tvNums = null;
        target.tvReturn = null;
    }
}
