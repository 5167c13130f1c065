/*
 * Receives the result of the price-list rights check that SalesPriceMenuClickListener starts. On
 * success it loads product prices through the presenter, and on failure it toasts the server's
 * message.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

class SalesPriceMenuRightCallback implements BaseActivity.CheckTight {
    final SalesPriceMenuClickListener listener;

    SalesPriceMenuRightCallback(final SalesPriceMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void sucess(final String result) {
        // idStr is set from the current product before any request starts.
        listener.presenter.idStr = listener.presenter.markCatPeisNowModle.getProdid().toString();
        // isLoadingPrice is set before the request, so a repeat grant while it is still true only
        // shows the loading dialog instead of sending a second request.
        if (!listener.presenter.isLoadingPrice) {
            listener.presenter.isLoadingPrice = true;
            listener.presenter.getMobileGetProductPriceName();
        } else {
            ((BaseActivity) listener.presenter.context).showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        // The message falls back to the generic server error when the body doesn't parse.
        final ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (returnValue != null) {
            ToastUtil.showToast(listener.presenter.context, returnValue.Message);
        }
        else {
            ToastUtil.showToast(listener.presenter.context,
                    ((BaseActivity) listener.presenter.context).getString(R.string.server_error));
        }
    }
}
