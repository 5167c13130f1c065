package com.synetec.handscannerupdate.account_statement.mvp;

import com.synetec.handscannerupdate.account_statement.bean.AccountStatementDialogBean;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;

import java.util.List;
import java.util.Map;

/**
 * Groups the callback interfaces through which account statement code hands back results:
 * statement lists, IM account maps, debit bill rows, paid-amount updates, detail deletion, bill
 * messages and user rights. Most pair a success method with failue, but the delete and
 * send-message interfaces have only a success method.
 */
public class AccountStatementDialogCallback {


    public interface IAccountStatementAddCallback {
        void sucessAccountStatement();
    }

    public interface IGetAccountStatementCallback {
        void getAccountStatementSucess(List<AccountStatementDialogBean> accountBeans);

        void failue();
    }

    public interface IGetCustomerActionGetIMAccountCallback {
        void getCustomerActionGetIMSucess(List<Map<String,Object>> accountBeans);

        void failue();
    }


    /**
     * Its method has the same name and the same erased parameter type, List, as the interface
     * above, so one class cannot implement both.
     */
    public interface IGetDebitBillsAndGetReceiveablesCallback {
        void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> accountBeans);

        void failue();
    }


    public interface IGetUpdateDebitBillNeedPaidAmtCallback {
        void getUpdateDebitBillNeedPaidAmt();

        void failue();
    }


    public interface IDeleteDebitBillDetailCallback {
        void deleteDebitBillDetail(DocnoMoreTypeProdBean accountBean);

    }

    public interface ISendBillMessageCallback {
        void sendBillMessageSucess();

    }


    public interface IProductsActionGetUserRightsCallback {
        void sucess();

        void failue();

    }

}
