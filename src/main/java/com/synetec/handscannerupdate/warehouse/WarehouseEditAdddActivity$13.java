package com.synetec.handscannerupdate.warehouse;

import android.content.Intent;

import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.util.PermissionManger;

/**
 * Permission callback that opens the scanner with "morevalue" set to 1 and request code 199.
 */
class WarehouseEditAdddActivity$13 implements PermissionManger.HasPermissionListener {
    final WarehouseEditAdddActivity this$0;
    final int[] val$sucessTP;

    WarehouseEditAdddActivity$13(WarehouseEditAdddActivity warehouseEditAdddActivity, int[] sucessTP) {
        this.this$0 = warehouseEditAdddActivity;
        this.val$sucessTP = sucessTP;
    }

    public void onHasPermission(String permission) {
        // The one-element array is shared by all callbacks of one request, so each grant raises
        // the same count.
        int[] counter = this.val$sucessTP;
        counter[0] = counter[0] + 1;
        // only the first granted permission opens the scanner
        if (this.val$sucessTP[0] == 1) {
            Intent intent = new Intent(this.this$0, MipcaActivityCapture.class);
            intent.putExtra("morevalue", 1);
            this.this$0.startActivityForResult(intent, 199);
        }
    }
}
