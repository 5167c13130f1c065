package com.synetec.handscannerupdate.market.mark_up.mvp;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;

/**
 * Runs after the price-view permission check started from the price list entry in the dropdown.
 */
class MarkFoundAddDocnoPresenter$19$1 implements BaseActivity.CheckTight {
    final MarkFoundAddDocnoPresenter$19 this$1;

    MarkFoundAddDocnoPresenter$19$1(final MarkFoundAddDocnoPresenter$19 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void sucess(final String result) {
        this$1.this$0.idStr = this$1.this$0.markCatPeisNowModle.getProdid().toString();
        // While isLoadingPrice is set, a tap only re-shows the loading dialog and starts no second
        // price request.
        if (!this$1.this$0.isLoadingPrice) {
            this$1.this$0.isLoadingPrice = true;
            this$1.this$0.getMobileGetProductPriceName();
        } else {
            ((BaseActivity) this$1.this$0.context).showLoadDialog("加载中...");
        }
    }

    @Override
    public void failure(final String reuslt) {
        // If the failure body can't be parsed, a generic server error is shown instead.
        final ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
        if (returnValue != null) {
            ToastUtil.showToast(this$1.this$0.context, returnValue.Message);
        }
        else {
            ToastUtil.showToast(this$1.this$0.context,
                    ((BaseActivity) this$1.this$0.context).getString(R.string.server_error));
        }
    }
}
