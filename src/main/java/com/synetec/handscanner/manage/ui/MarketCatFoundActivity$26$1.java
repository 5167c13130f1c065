package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Permission callback for viewing price history. On success it requests product prices for the
 * current part; on failure it shows the server's message.
 */
class MarketCatFoundActivity$26$1 implements BaseActivity.CheckTight {
    final MarketCatFoundActivity$26 this$1;

    MarketCatFoundActivity$26$1(MarketCatFoundActivity$26 this$1) {
        this.this$1 = this$1;
    }


    @Override
    public void sucess(String msg) {
        this$1.this$0.idStr = this$1.this$0.markCatPeisNowModle.getProdid().toString();
        // isLoadingPrice blocks a second request. Only a tap while the flag is false starts a
        // load; later taps just show the loading dialog.
        if (!this$1.this$0.isLoadingPrice) {
            this$1.this$0.isLoadingPrice = true;
            this$1.this$0.getMobileGetProductPriceName();
        } else {
            this$1.this$0.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(String msg) {
        // If msg does not parse into a ReturnValue, the generic server error string is shown
        // instead.
        ReturnValue person = GsonUtil.getPerson(msg, ReturnValue.class);
        if (person != null) {
            ToastUtil.showToast(this$1.this$0, person.Message);
        } else {
            ToastUtil.showToast(this$1.this$0, this$1.this$0.getString(R.string.server_error));
        }
    }


}
