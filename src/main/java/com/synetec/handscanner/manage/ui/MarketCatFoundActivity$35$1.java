package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Permission callback for viewing price history. Success loads prices for the current part;
 * failure shows the server's message or a generic error.
 */
class MarketCatFoundActivity$35$1 implements BaseActivity.CheckTight {
    final MarketCatFoundActivity$35 this$1;

    MarketCatFoundActivity$35$1(MarketCatFoundActivity$35 this$1) {
        this.this$1 = this$1;
    }


    @Override
    public void sucess(String msg) {
        this$1.this$0.idStr = this$1.this$0.markCatPeisNowModle.getProdid();
        // A load starts only while isLoadingPrice is false. Otherwise the tap just shows the
        // loading dialog.
        if (!this$1.this$0.isLoadingPrice) {
            this$1.this$0.isLoadingPrice = true;
            this$1.this$0.getMobileGetProductPriceName();
        } else {
            this$1.this$0.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(String msg) {
        ReturnValue person = GsonUtil.getPerson(msg, ReturnValue.class);
        if (person != null) {
            ToastUtil.showToast(this$1.this$0, person.Message);
        } else {
            ToastUtil.showToast(this$1.this$0, this$1.this$0.getString(R.string.server_error));
        }
    }


}
