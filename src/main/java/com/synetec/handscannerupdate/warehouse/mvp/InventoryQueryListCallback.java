/*
 * Callback interfaces for InventoryQueryListModel: one signals success or failure of a limit
 * update, and the other delivers batch rows, which may be null.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import java.util.List;

public class InventoryQueryListCallback {
    public interface IGetAllDataCallback {
        void sucess();

        void failue();
    }

    public interface IGetBatchDataSucess {
        void getBatch(List<InventoryQueryListBatchCodeBean> dts);
    }

}
