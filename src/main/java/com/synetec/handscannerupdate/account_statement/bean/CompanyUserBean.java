package com.synetec.handscannerupdate.account_statement.bean;

import java.util.List;

// 员工工具权限列表数据bean
public class CompanyUserBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tool of the user; status "1" means the user may use it.
     */
    public static class DataBean {
        public String id;

        public String toolUuid;

        public String toolName;

        public String status;
    }
}
