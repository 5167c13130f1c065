/*
 * Response wrapper extending BaseResultBean whose data is a list of IMGetMobileInfoDataBean
 * entries. The list is returned by reference and stays null until set.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

public class IMGetMobileInfoBean extends BaseResultBean {
    private List<IMGetMobileInfoDataBean> data;

    public List<IMGetMobileInfoDataBean> getData() {
        return data;
    }

    public void setData(List<IMGetMobileInfoDataBean> data) {
        this.data = data;
    }
}
