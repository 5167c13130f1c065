/*
 * Takes the return reason chosen in the dialog and writes it back through the parent callback. The
 * id, passed through subZeroAndDot, goes into the activity's returnReasonId, and the name goes
 * into the parent's tv_return_reason.
 */
package com.synetec.handscannerupdate.warehouse;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

import java.util.Map;

/**
 * Selection callback for the return-reason dialog opened by PurReturnReasonsCallback.
 */
class PurReturnReasonPickCallback implements BaseActivity.BaseResult {
    final PurReturnReasonsCallback callback;

    PurReturnReasonPickCallback(PurReturnReasonsCallback callback) {
        this.callback = callback;
    }

    public void sucess(Object json) {
        Map<String, Object> data = (Map) json;
        this.callback.activity.returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(data, "id"));
        this.callback.tv_return_reason.setText(StringUtil.getMapValue(data, "name"));
    }

    public void failue() {
    }
}
