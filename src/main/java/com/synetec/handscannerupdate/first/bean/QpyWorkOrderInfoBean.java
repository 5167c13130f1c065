/*
 * Response wrapper extending BaseResultBean whose public data field holds one
 * IMQpyWorkOrderInfoBean of int counts and float percentages.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class QpyWorkOrderInfoBean extends BaseResultBean {

    public IMQpyWorkOrderInfoBean data;

    public IMQpyWorkOrderInfoBean getData() {
        return data;
    }

    public void setData(IMQpyWorkOrderInfoBean data) {
        this.data = data;
    }
}
