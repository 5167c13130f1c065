package com.synetec.handscannerupdate.market.mark_up.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Handler that only closes the dialog and changes nothing else.
 */
class MarketCatFoundUpdateActivity$5 implements SweetAlertDialog.OnSweetClickListener {
    final MarketCatFoundUpdateActivity this$0;

    MarketCatFoundUpdateActivity$5(final MarketCatFoundUpdateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
