package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Confirm handler for starting a new cart. It clears the current document, shows the empty-cart
 * view and reloads audit state and products.
 */
class MarketCatFoundUpdateActivity$6 implements SweetAlertDialog.OnSweetClickListener {
    final MarketCatFoundUpdateActivity this$0;

    MarketCatFoundUpdateActivity$6(final MarketCatFoundUpdateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final SweetAlertDialog sDialog) {
        MobclickAgent.onEvent(this.this$0, "market_new_cart", UmengparameterUtils.setParameter());
        StatService.onEvent(this.this$0, "market_new_cart", "market_new_cart", 1, UmengparameterUtils.setParameter());

        this.this$0.lrNoneNewCar.setVisibility(View.VISIBLE);
        this.this$0.rv.setVisibility(View.GONE);
        this.this$0.tvDocno.setText("");
        // danId is cleared before it is copied into docnoId, so both end up empty before the audit
        // request is made.
        this.this$0.danId = "";
        this.this$0.vinAddMarkDocnoBean.docnoId=this.this$0.danId;
        this.this$0.getSalesOrderActionGetFirstAudit();
        this.this$0.vinAddMarkDocnoBean.docno="";
        this.this$0.rlEdit.setVisibility(View.INVISIBLE);
        sDialog.dismiss();
        this.this$0.getMarkCatProds();
        // Each loop removes only the first matching button. The break stops the scan right after
        // removal, so the shifted indices are never read.
        for (int i=0;i<this.this$0.btnList.size();i++){
            if (StringUtil.isSame(this.this$0.btnList.get(i).Name,"新增")){
                this.this$0.btnList.remove(i);
                break;
            }
        }
        for (int i=0;i<this.this$0.btnList.size();i++){
            if (StringUtil.isSame(this.this$0.btnList.get(i).Name,"访问日志")){
                this.this$0.btnList.remove(i);
                break;
            }
        }
    }
}
