/*
 * Handles the result of the history-price permission check started from
 * CustomerSalesPriceMenuClickListener. On success it stores the current product id in
 * activity.idStr. On failure it shows the server's message, or the generic server_error text when
 * the reply cannot be parsed.
 */
package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

class CustomerSalesPriceMenuRightCallback implements BaseActivity.CheckTight {
    final CustomerSalesPriceMenuClickListener listener;

    CustomerSalesPriceMenuRightCallback(CustomerSalesPriceMenuClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void sucess(String msg) {
        listener.activity.idStr = listener.activity.markCatPeisNowModle.getProdid();
        // isLoadingPrice is set before the request starts, so a second tap during loading only
        // shows the loading dialog and does not send a duplicate request. Nothing here clears the
        // flag.
        if (!listener.activity.isLoadingPrice) {
            listener.activity.isLoadingPrice = true;
            listener.activity.getMobileGetProductPriceName();
        } else {
            listener.activity.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(String msg) {
        ReturnValue person = GsonUtil.getPerson(msg, ReturnValue.class);
        if (person != null) {
            ToastUtil.showToast(listener.activity, person.Message);
        } else {
            ToastUtil.showToast(listener.activity, listener.activity.getString(R.string.server_error));
        }
    }


}
