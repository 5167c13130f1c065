/*
 * Holds the list of problem categories, each with an id, two timestamps, a name and a selection
 * flag.
 */
package com.synetec.handscannerupdate.account_statement.bean;

import java.util.List;

// 经营问题类数据bean
public class AccountProblemDialogClassifiBean {

    public List<ClassifiBean> data;

    public List<ClassifiBean> getData() {
        return data;
    }

    public void setData(List<ClassifiBean> data) {
        this.data = data;
    }

    public class ClassifiBean {
        public String id;

        public String createTime;

        public String updateTime;

        public String categoryName;

        /**
         * Defaults to false, so every category starts unselected until code sets it.
         */
        public boolean isSelect;
    }
}
