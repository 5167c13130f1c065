package com.synetec.handscannerupdate.market.mark_up.activity;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Permission callback for the price-list entry. It loads prices on success and shows the server
 * message, or a generic error, on failure.
 */
class MarketCatFoundUpdateActivity$36$1 implements BaseActivity.CheckTight {
    final MarketCatFoundUpdateActivity$36 parent;

    MarketCatFoundUpdateActivity$36$1(final MarketCatFoundUpdateActivity$36 marketCatFoundUpdateActivity$36) {
        this.parent = marketCatFoundUpdateActivity$36;
    }

    @Override
    public void sucess(String uId) {
        this.parent.this$0.idStr = this.parent.this$0.markCatPeisNowModle.getProdid();
        // Only one price request runs at a time. A repeat tap while loading just shows the loading
        // dialog.
        if (!this.parent.this$0.isLoadingPrice) {
            this.parent.this$0.isLoadingPrice = true;
            this.parent.this$0.getMobileGetProductPriceName();
        } else {
            this.parent.this$0.showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        ReturnValue p = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (null != p) {
            ToastUtil.showToast(this.parent.this$0, p.Message);
        } else {
            ToastUtil.showToast(this.parent.this$0, this.parent.this$0.getString(R.string.server_error));
        }
    }
}
