/*
 * Receives the preview image from the print flow and hands it to a new BillsAndWifiPrintPresenter
 * on the same MarkInfoActivity, which shows it.
 */
package com.synetec.handscannerupdate.market;

import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintPresenter;

class MarkInfoPrintCallback implements BillsAndWifiPrintCallback.IAppPreviewSucess {

    final MarkInfoActivity activity;

    MarkInfoPrintCallback(final MarkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sucess(String img) {
        new BillsAndWifiPrintPresenter(activity).showPrintImg(img);
    }
}
