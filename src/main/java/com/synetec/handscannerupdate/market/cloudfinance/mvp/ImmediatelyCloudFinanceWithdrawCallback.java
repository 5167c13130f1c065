/*
 * Holds the callback interfaces that CloudFinanceModel's requests and the withdrawal screens
 * report through. Each request-backed interface pairs a result method with failue, which the model
 * calls on missing data, parse errors and server failures. The selection interfaces carry a single
 * chosen value and declare no failure method.
 */
package com.synetec.handscannerupdate.market.cloudfinance.mvp;

import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.TransFlowDataFliterBean;

import java.util.List;

/**
 *   回调接口类
 */

public class ImmediatelyCloudFinanceWithdrawCallback {
    public interface IGetFinanceWithdrawCallback {// 获取可提现对象

        public void getFinanceWithdraws(List<CloudFinanceWithdrawListBean> withdrawListBeen);

        public void failue();

    }

    public interface IAccountStatementDialogCallback {// 选择账户对本页面的数据影响

        public void getAccountStatementStr(String data);
    }

    public interface IGetMoreFilterConditionsCallback {

        public void sucess(TransFlowDataFliterBean changeBankBean);
    }



    /**
     * Passes a position index as a plain int.
     */
    public interface IRunningAccountTypeCallback{// 流水对账筛选状态

        public void tagType(int postion);

    }

    public interface IChangeBankCallback{// 获取商户对应绑卡信息

        public void getFinanceWithdraws(List<ChangeBankBean> withdrawListBeen);

        public void failue();

    }

    /**
     * Carries one ChangeBankBean, the card that was chosen.
     */
    public interface IChangeBankPositionCallback{// 选中的绑卡信息

        public void getBankSelectPosition(ChangeBankBean changeBankBean);

    }

    public interface IGetWithdrawsFeeConfigCallback{// 获取提现对应的手续费

        public void feeAmt(String feeamt);

        public void failue();

    }

    public interface IGetWithdrawApplyCallback{// 同意并提交数据 获取注册手机号

        public void getWithdraw(String mobile);

        public void failue();

    }

    public interface IGetWithdrawConfirmCallback{// 提现返回标志

        /**
         * Takes no arguments, because the model only checks that the confirmation reply was
         * non-empty.
         */
        public void sucess();

        public void failue();

    }

    public interface IBalanceInfoCallback{// 获取账户可提现金额

        /**
         * Receives the bean parsed directly from the balance reply's Message.
         */
        public void getBalanceData(ChangeBankBean changeBankBean);

        public void failue();

    }

}
