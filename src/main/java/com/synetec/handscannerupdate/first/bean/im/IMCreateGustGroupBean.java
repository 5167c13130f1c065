/*
 * Response bean that adds a typed data payload to BaseResultBean; data stays null until it is set.
 */
package com.synetec.handscannerupdate.first.bean.im;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class IMCreateGustGroupBean extends BaseResultBean{
    private IMCreateGustGroupDataBean data;

    public IMCreateGustGroupDataBean getData() {
        return data;
    }

    public void setData(IMCreateGustGroupDataBean data) {
        this.data = data;
    }
}
