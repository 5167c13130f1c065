/*
 * Groups callback interfaces that callers implement to receive the results of operations: some
 * report only success or failure, others deliver a string, flags, an int or lists of maps. The
 * outer class has no fields or methods and only serves as a namespace for them.
 */
package com.synetec.handscanner.manage.ui.mvp;

import java.util.List;
import java.util.Map;

/**
 * 自定义接口
 */

public class MarketCatFoundCallback {

    public interface IIsExistPriceCallback {
        void failue();

        void sucess();
    }

    public interface IGetSaleAddBillGiftCallback {
        void getSaleGuftSucess(String specialSettlementInfo);
    }

    public interface IisPwd {
        void sucess();

        void failue();

    }

    public interface ISendMan {
        void sucess();

        void failue();
    }

    public interface IGetSaleNotifierMans {
        void sucess(List<Map<String, Object>> list);
    }

    public interface IGetDefInfoCallback {
        void getSupplerPurchaser(String supplerFullName, String suppllerId, String purchaserFullName, String purchaserId, String settleType);
    }

    public interface IGetSupplerPurchaserCallback {
        void getSupplerPurchaser(String batchNo);
    }

    public interface IEditOrDellGiftCallback {
        void sucessGiftInto();
    }

    // 查询是否需要首次审核回调
    public interface ISalesOrderActionGetFirstAuditCallback {
        /**
         * Both flags arrive together in one call; failue passes no detail about what went wrong.
         */
        void getFirstAuditData(boolean isNeedFirstAudit,boolean isCanApproval);

        void failue();
    }

    //补货
    public interface IGetReplenishmentTypeCallback {
        /**
         * The type list and the detail rows arrive in a single call, so a receiver always gets
         * them as a pair.
         */
        void sucessReplenishmentType(List<Object> replenishmentTypeList,List<Map<String, Object>> replenishmentDetailsList);
    }

    public interface IGetGetProdZDSCallback {
        void sucessGetProdZDS(String prodZDS);
    }

    public interface ISaveProdRequireCallback {
        void sucessSaveProdRequire(int backInt);
    }
}
