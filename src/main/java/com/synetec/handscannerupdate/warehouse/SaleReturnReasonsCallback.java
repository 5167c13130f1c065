/*
 * Shows the fetched reasons in a selection dialog. The result is copied into a fresh list and
 * passed to DialogUtil.initDialog with type 33. The pick is handled by
 * SaleReturnReasonPickCallback, which reads this object's activity and tv_reason. Failures are
 * ignored.
 */
package com.synetec.handscannerupdate.warehouse;

import android.widget.TextView;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SaleReturnReasonsCallback implements BaseActivity.BaseResult {
    final WarehouseEditAdddActivity activity;
    final TextView tv_reason;

    SaleReturnReasonsCallback(WarehouseEditAdddActivity activity, TextView tv_reason) {
        this.activity = activity;
        this.tv_reason = tv_reason;
    }

    public void sucess(Object json) {
        List<Map<String, String>> mapList = new ArrayList();
        mapList.addAll((List) json);
        DialogUtil.initDialog(this.activity, mapList, 33, new SaleReturnReasonPickCallback(this));
    }

    public void failue() {
    }
}
