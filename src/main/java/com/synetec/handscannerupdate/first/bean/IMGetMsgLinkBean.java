/*
 * Response wrapper extending BaseResultBean whose data holds one IMGetMsgLinkDataBean. That value
 * stays null until set.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class IMGetMsgLinkBean extends BaseResultBean {

    private IMGetMsgLinkDataBean data;

    public IMGetMsgLinkDataBean getData() {
        return data;
    }

    public void setData(IMGetMsgLinkDataBean data) {
        this.data = data;
    }
}
