/*
 * Response bean whose data holds an IM account's nickname, mobile, rent id, xparts id and IM
 * account.
 */
package com.synetec.handscannerupdate.first.bean.im;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class ImGetImAccountInfoBean extends BaseResultBean {

    public ImAccountInfoBean data;

    public ImAccountInfoBean getData() {
        return data;
    }

    public void setData(ImAccountInfoBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * ImGetImAccountInfoBean instance.
     */
    public class ImAccountInfoBean {
        public String nickName;
        public String mobile;
        public String rentId;
        public String xpartsId;
        public String imAccount;
    }
}
