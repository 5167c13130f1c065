/*
 * Groups callback interfaces for a stock-in and stkid editing flow; the outer class has no state
 * or members of its own and serves only as a namespace. Nested interfaces are implicitly static,
 * so callers implement them without any instance of the outer class. Most pair a data-carrying
 * success method with a failure method, so an implementer has to handle both outcomes. The
 * single-method ones can be written as lambdas.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidInfoBean;

import java.util.List;

/**
 * 描述：用与实仓盘点：单据编辑
 */

public class GodownActivityCallback {

    // 确认提交，根据批次号回调
    public interface IConfirmEndPickByBatchStockInCallback {
        // 成功清除了编辑信息
        void sucess();

        // 清除失败，将数据返回
        void failue();
    }

    /**
     * Single-method interface, so it can be supplied as a lambda; the int tag is passed through as
     * given, and its values are not defined here.
     */
    public interface IConfirmEndPickByBatchStockInClickCallback {
        // 清除了编辑信息，可清除适配器中的数据
        void clickTag(int tag);
    }

    // stkid返回
    public interface IStkIdForEditCallback {
        /**
         * The only method of this interface; with no failure method, any error has to be reported
         * some other way.
         */
        void editStkidSucess(String stkid);
    }

    // 清除编辑信息，是 isStkid=true的返回
    public interface IEditStkidSucess {

        // 清除数据是否成功【成功，则显示新的stkid到界面】
        void sucess(String stkid);

        // 清除数据失败，为数据回到原来的【失败】
        void failue();
    }

    // 获取批量入库的信息-从RTC中回调返回数据
    public interface IGetBatchProdInfoCallback {
        // 数据正常，收货数不为0
        void getBatchProds(List<BatchInWhidInfoBean> batchinProds);

        // 全部收货,收货数量为0
        void failueBatchProds();
    }

    // 获取批量入库的信息-从扫码枪中回调的信息
    public interface IScanBatchProdInfoCallback {
        // 从扫码枪获取收货的商品信息
        void getScanBatchProds(List<BatchInWhidInfoBean> batchinProds);

        // 扫码枪商品收货错误信息
        void faiuleScanBatch(ReturnValue msg);
    }

    // 批量入库，返回当前批次号的总条数、总件数、总重量
    public interface IGetBatchStockInCallback {
        /**
         * Rows and totals arrive through separate methods, so an implementer updating both a list
         * and a header must handle each call on its own.
         */
        void getBatchStockList(List<BatchInWhidBean> batchInWhidList);

        /**
         * All three totals are passed as Strings, so any arithmetic or comparison needs parsing,
         * and a null or non-numeric value must be handled.
         */
        void getHeadNum(String totalNum, String totalQty, String totalAmt);

        /**
         * Takes no arguments, so the implementer learns only that the request failed, not why.
         */
        void failueBatchStockList();
    }

    // 判断当前的stkid是否有效
    public interface IisStkidSucess {
        // 当stkid有效时/【成功，则显示stkid到界面】
        void sucess(String stkid);

        // 当stkid无效时，错误码errorId=800的
        void failue(int errorId);
    }

    // 库存余额接口查询
    public interface IStkBalanceCallback {
        /**
         * The balance comes as a String and must be parsed before it is compared with numbers.
         */
        void getStkBalanceNum(String qty);

        /**
         * Carries no error detail, unlike IisStkidSucess.failue, which receives an errorId.
         */
        void failue();
    }

    // 用恒信码，获取scancode，提交盘点的时候用
    public interface IGetScanBarcodeByHengXinCodeCallback {
        /**
         * Single method with no failure path; the code string is handed over as received.
         */
        void getCode(String code);
    }

}
