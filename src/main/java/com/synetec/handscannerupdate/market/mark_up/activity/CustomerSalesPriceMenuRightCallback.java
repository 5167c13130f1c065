/*
 * Receives the result of the price-list permission check begun in
 * CustomerSalesPriceMenuClickListener and acts on the activity reached through that listener.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

class CustomerSalesPriceMenuRightCallback implements BaseActivity.CheckTight {
    final CustomerSalesPriceMenuClickListener parent;

    CustomerSalesPriceMenuRightCallback(final CustomerSalesPriceMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void sucess(String uId) {
        // idStr is set first; isLoadingPrice stops a repeat tap from starting a second request,
        // showing the loading dialog instead.
        this.parent.activity.idStr = this.parent.activity.markCatPeisNowModle.getProdid();
        if (!this.parent.activity.isLoadingPrice) {
            this.parent.activity.isLoadingPrice = true;
            this.parent.activity.getMobileGetProductPriceName();
        } else {
            this.parent.activity.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        // A parsed ReturnValue shows its Message; a null parse shows the server_error text.
        ReturnValue p = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (null != p) {
            ToastUtil.showToast(this.parent.activity, p.Message);
        } else {
            ToastUtil.showToast(this.parent.activity, this.parent.activity.getString(R.string.server_error));
        }
    }
}
