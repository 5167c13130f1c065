package com.synetec.handscannerupdate.account_statement.mvp;

import com.synetec.handscannerupdate.account_statement.bean.AccountProblemDialogClassifiBean;
import com.synetec.handscannerupdate.account_statement.bean.CompanyUserBean;

import java.util.List;

/**
 * Declares the callbacks for company user authority: a user list result, a set-authority result, a
 * switch toggle on one user row and a click on a problem category.
 */
public class CompanyUserAuthorityCallback {

    public interface IGetListUserToolCallback {
        void getUserList(List<CompanyUserBean.DataBean> bean);

        void failueUserList();
    }

    public interface ISetAuthorityCallback {
        void setAuthoritySucess();

        void setAuthorityFailue();
    }

    /**
     * Passes the row's bean itself, not a position or id.
     */
    public interface IOnClickSwitch {
        void switchClick(CompanyUserBean.DataBean dataBean);
    }


    public interface IOnItemClickClassfiCallback {
        void onItemClick(AccountProblemDialogClassifiBean.ClassifiBean classify);
    }
}
