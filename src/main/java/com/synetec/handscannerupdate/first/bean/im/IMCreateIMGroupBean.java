/*
 * Response bean that adds a typed data payload to BaseResultBean; data stays null until it is set.
 */
package com.synetec.handscannerupdate.first.bean.im;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class IMCreateIMGroupBean extends BaseResultBean{
    private IMCreateIMGroupDataBean data;

    public IMCreateIMGroupDataBean getData() {
        return data;
    }

    public void setData(IMCreateIMGroupDataBean data) {
        this.data = data;
    }
}
