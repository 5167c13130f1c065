/*
 * Handles the result of the price-list permission check begun in SalesPriceMenuClickListener and
 * acts on the activity reached through that listener: success requests product prices, failure
 * shows a toast.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

class SalesPriceMenuRightCallback implements BaseActivity.CheckTight {
    final SalesPriceMenuClickListener parent;

    SalesPriceMenuRightCallback(final SalesPriceMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void sucess(String value) {
        // idStr takes the product id as a string; isLoadingPrice lets only one request start, so a
        // repeat tap shows the loading dialog instead.
        this.parent.activity.idStr = this.parent.activity.markCatPeisNowModle.getProdid().toString();
        if (!this.parent.activity.isLoadingPrice) {
            this.parent.activity.isLoadingPrice = true;
            this.parent.activity.getMobileGetProductPriceName();
        } else {
            this.parent.activity.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        // A parsed ReturnValue shows its Message; a null parse falls back to the server_error
        // text.
        final ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (null != returnValue) {
            ToastUtil.showToast(this.parent.activity, returnValue.Message);
        } else {
            ToastUtil.showToast(this.parent.activity, this.parent.activity.getString(R.string.server_error));
        }
    }
}
