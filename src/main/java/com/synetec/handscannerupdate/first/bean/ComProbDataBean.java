/*
 * Page of results extending BasePageBean, with the page's ComProbItemBean entries in records.
 * Records stays null until it is set.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BasePageBean;

import java.util.List;

public class ComProbDataBean extends BasePageBean {

    public List<ComProbItemBean> records;

    public List<ComProbItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<ComProbItemBean> records) {
        this.records = records;
    }
}
