/*
 * Receives the stock link and shows a warning before following it. The dialog labels are swapped:
 * the cancel-side button reads "确定" and opens the link through MarkInfoCancelClickListener, and
 * the confirm-side button reads "取消" and only closes the dialog. Each listener receives this
 * callback, which gives it access to the activity's user and danId.
 */
package com.synetec.handscannerupdate.market;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscannerupdate.market.mark_up.mvp.MarkInfoCallback;

class MarkInfoStockLinkCallback implements MarkInfoCallback.IGetStockLinkCallback {

    final MarkInfoActivity activity;

    MarkInfoStockLinkCallback(final MarkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getStockLinkSucess(String linkUrl) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("转前置仓补货生成的移仓单将默认为配件的原移出仓库")
                .setCancelText("确定")
                .setConfirmText("取消")
                .showCancelButton(true)
                .setCancelClickListener(new MarkInfoCancelClickListener(this, linkUrl))
                .setConfirmClickListener(new MarkInfoConfirmClickListener(this));
        sweetAlertDialog.show();
    }
}
