/*
 * Handles the history-price permission result for SalesPriceMenuClickListener the same way
 * CustomerSalesPriceMenuRightCallback does, except that the product id is stored through
 * toString(). Success sets activity.idStr and starts the price request only while isLoadingPrice
 * is false; otherwise it shows the loading dialog.
 */
package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

class SalesPriceMenuRightCallback implements BaseActivity.CheckTight {
    final SalesPriceMenuClickListener listener;

    SalesPriceMenuRightCallback(SalesPriceMenuClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void sucess(String msg) {
        listener.activity.idStr = listener.activity.markCatPeisNowModle.getProdid().toString();
        // The flag is raised before the request, so repeated taps during loading only show the
        // dialog.
        if (!listener.activity.isLoadingPrice) {
            listener.activity.isLoadingPrice = true;
            listener.activity.getMobileGetProductPriceName();
        } else {
            listener.activity.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(String msg) {
        // When parsing msg as a ReturnValue gives null, the generic server_error string is shown
        // instead of a server message.
        ReturnValue person = GsonUtil.getPerson(msg, ReturnValue.class);
        if (person != null) {
            ToastUtil.showToast(listener.activity, person.Message);
        } else {
            ToastUtil.showToast(listener.activity, listener.activity.getString(R.string.server_error));
        }
    }


}
