/*
 * Holds the list of problem entries, alongside the result fields inherited from BaseResultBean.
 */
package com.synetec.handscannerupdate.account_statement.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

// 经营问题数据bean
public class AccountProblemDialogBean extends BaseResultBean {


    public List<AccountProblemBean> data;

    public List<AccountProblemBean> getData() {
        return data;
    }

    public void setData(List<AccountProblemBean> data) {
        this.data = data;
    }

    /**
     * Each entry keeps its values, update time included, as plain strings with no parsing.
     */
    public class AccountProblemBean {

        public String id;

        public String question;

        public String state;

        public String updateTime;
    }
}
