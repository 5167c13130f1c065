/*
 * Starts MipcaActivityCapture with request code 101 and "morevalue" set to 1 when a permission is
 * granted. The one-element counter is shared with the caller, so the first grant launches the
 * scanner and any later grants counted in the same array do nothing.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Intent;

import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.util.PermissionManger;

class ShelfScanPermissionListener implements PermissionManger.HasPermissionListener {
    final WarehouseEditAdddActivity activity;
    final int[] sucessTP;

    ShelfScanPermissionListener(WarehouseEditAdddActivity activity, int[] sucessTP) {
        this.activity = activity;
        this.sucessTP = sucessTP;
    }

    public void onHasPermission(String permission) {
        sucessTP[0] = sucessTP[0] + 1;
        // only the first granted permission opens the scanner
        if (this.sucessTP[0] == 1) {
            Intent intent = new Intent(this.activity, MipcaActivityCapture.class);
            intent.putExtra("morevalue", 1);
            this.activity.startActivityForResult(intent, 101);
        }
    }
}
