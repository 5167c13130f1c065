package com.synetec.handscannerupdate.market.mark_up.activity;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Permission callback for the price-list entry. On success it starts loading product prices for
 * the current product; on failure it shows the server's message.
 */
class MarketCatFoundUpdateActivity$27$1 implements BaseActivity.CheckTight {
    final MarketCatFoundUpdateActivity$27 parent;

    MarketCatFoundUpdateActivity$27$1(final MarketCatFoundUpdateActivity$27 marketCatFoundUpdateActivity$27) {
        this.parent = marketCatFoundUpdateActivity$27;
    }

    @Override
    public void sucess(String value) {
        this.parent.this$0.idStr = this.parent.this$0.markCatPeisNowModle.getProdid().toString();
        // isLoadingPrice stops a second price request from starting while one is running. A repeat
        // tap only shows the loading dialog.
        if (!this.parent.this$0.isLoadingPrice) {
            this.parent.this$0.isLoadingPrice = true;
            this.parent.this$0.getMobileGetProductPriceName();
        } else {
            this.parent.this$0.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        // If the failure text does not parse as a ReturnValue, a generic server-error string is
        // shown instead.
        final ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (null != returnValue) {
            ToastUtil.showToast(this.parent.this$0, returnValue.Message);
        } else {
            ToastUtil.showToast(this.parent.this$0, this.parent.this$0.getString(R.string.server_error));
        }
    }
}
