/*
 * Listener interfaces through which screens receive the results of cashier billing and settlement
 * requests. In BillingRemindModel, each request reports back once its response arrives, either
 * through a success method that carries the parsed data or through a failure method.
 */
package com.synetec.handscannerupdate.market.cashier.mvp;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierOtherInfoBean;

import java.util.List;
import java.util.Map;

public class BillingRemindCallback {
    /**
     * 选择收货账户
     */
    public interface ISelectCheckBox {
        void selectSucess();
    }
    /**
     * 主要是客户选择客户弹窗收货的选择事件。
     */
    public interface FrontCashierBillDetailsEditSelectCallback {
        void checkClickSucess();
    }

    //分享成功接口回调
    public interface IShareSucessCallback {
        void shareSucess(ReturnValue resultStr);

        void shareFailue();
    }

    //分享单据接口回调
    public interface IShareWXOrImCallback {
        void shareType(int whatType, String title, String shareurl, String message);
    }
    /**获取客户的专属销售人员*/
    public interface ICustomerActionGetSaleMans {
        void getCustomerSaleMans(List<Map<String, Object>> saleMans);
    }
    /**挂账请求*/
    public interface ISettlementActionCallback {
        void settlementSucess();
    }

    /**
     * 获取收款详情
     */
    public interface IGetCollectionDetailsCallback {
        /**
         * BillingRemindModel fills collectionList from the response table "dtCollection" and
         * detailList from "dtDetail", both mapped to FrontCashierOtherInfoBean.
         */
        void getCollectionDetails(List<FrontCashierOtherInfoBean> collectionList, List<FrontCashierOtherInfoBean> detailList);

        void failue();
    }

    /**
     * 获商户支持的支付类型
     */
    public interface IGetCfIncomeListCallback {
        /**
         * data is the "data" field of the response, one map per row.
         */
        void getCfIncomeListSucess(List<Map<String, Object>> data);

        void getCfIncomeListFailue();
    }

    //挂账
    public interface IGetReceivableDemandCallback {
        void receivableDemandSucess(ReturnValue data);

        void receivableDemandFailue();
    }
}
