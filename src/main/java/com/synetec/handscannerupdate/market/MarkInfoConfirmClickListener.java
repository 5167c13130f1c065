/*
 * Closes the warning dialog and does nothing else, so pressing the button labelled "取消" opens no
 * page.
 */
package com.synetec.handscannerupdate.market;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MarkInfoConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {

    final MarkInfoStockLinkCallback callback;

    MarkInfoConfirmClickListener(final MarkInfoStockLinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
