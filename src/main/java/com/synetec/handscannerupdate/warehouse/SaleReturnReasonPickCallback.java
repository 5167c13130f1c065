/*
 * Takes the reason chosen in the dialog. The id, passed through subZeroAndDot, is stored in the
 * activity's returnReasonId, the same field PurReturnReasonPickCallback writes, and the name goes
 * into the parent's tv_reason.
 */
package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

import java.util.Map;

/**
 * Selection callback for the reason dialog opened by SaleReturnReasonsCallback.
 */
class SaleReturnReasonPickCallback implements BaseActivity.BaseResult {
    final SaleReturnReasonsCallback callback;

    SaleReturnReasonPickCallback(SaleReturnReasonsCallback callback) {
        this.callback = callback;
    }

    public void sucess(Object json) {
        Map<String, Object> data = (Map) json;
        this.callback.activity.returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(data, "id"));
        this.callback.tv_reason.setText(StringUtil.getMapValue(data, "name"));
    }

    public void failue() {
    }
}
