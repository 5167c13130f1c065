/*
 * Response wrapper extending BaseResultBean. Its public data field carries one ComProbDataBean
 * page, and the getter and setter use that same field.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class ComProbBean extends BaseResultBean {

    public ComProbDataBean data;

    public ComProbDataBean getData() {
        return data;
    }

    public void setData(ComProbDataBean data) {
        this.data = data;
    }
}
