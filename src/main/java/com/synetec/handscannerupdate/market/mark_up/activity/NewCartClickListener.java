/*
 * Resets the activity to an empty new cart when the dialog's confirm button is pressed. It logs
 * the market_new_cart event to both analytics services, clears the order number and ids, reloads
 * audit data and products, then drops the first button named 新增 and the first named 访问日志.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.umeng.analytics.MobclickAgent;

class NewCartClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MarketCatFoundUpdateActivity activity;

    NewCartClickListener(final MarketCatFoundUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final SweetAlertDialog sDialog) {
        MobclickAgent.onEvent(this.activity, "market_new_cart", UmengparameterUtils.setParameter());
        StatService.onEvent(this.activity, "market_new_cart", "market_new_cart", 1, UmengparameterUtils.setParameter());

        // The empty-cart view replaces the product list and the edit bar is hidden.
        this.activity.lrNoneNewCar.setVisibility(View.VISIBLE);
        this.activity.rv.setVisibility(View.GONE);
        this.activity.tvDocno.setText("");
        this.activity.danId = "";
        this.activity.vinAddMarkDocnoBean.docnoId=this.activity.danId;
        // Runs after docnoId is cleared but before docno is emptied.
        this.activity.getSalesOrderActionGetFirstAudit();
        this.activity.vinAddMarkDocnoBean.docno="";
        this.activity.rlEdit.setVisibility(View.INVISIBLE);
        sDialog.dismiss();
        this.activity.getMarkCatProds();
        // Removing by index then breaking stops the loop from skipping the element that shifts
        // into slot i; only the first match is removed, and nothing changes if no name matches.
        for (int i=0;i<this.activity.btnList.size();i++){
            if (StringUtil.isSame(this.activity.btnList.get(i).Name,"新增")){
                this.activity.btnList.remove(i);
                break;
            }
        }
        for (int i=0;i<this.activity.btnList.size();i++){
            if (StringUtil.isSame(this.activity.btnList.get(i).Name,"访问日志")){
                this.activity.btnList.remove(i);
                break;
            }
        }
    }
}
