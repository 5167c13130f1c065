/*
 * Closes the SweetAlertDialog it is attached to and nothing more; the stored activity is never
 * used.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissOnlyClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MarketCatFoundUpdateActivity activity;

    DismissOnlyClickListener(final MarketCatFoundUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final SweetAlertDialog sDialog) {
        sDialog.dismiss();
    }
}
