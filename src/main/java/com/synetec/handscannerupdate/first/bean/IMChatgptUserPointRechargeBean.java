/*
 * Response wrapper extending BaseResultBean for recharge records. Its data field is a DataBean
 * page extending BasePageBean, whose records list holds PointRechargeBean entries. The list stays
 * null until set.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BasePageBean;
import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

/**
 * 点数充值记录
 */
public class IMChatgptUserPointRechargeBean extends BaseResultBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BasePageBean {
        public List<PointRechargeBean> records ;


        public List<PointRechargeBean> getRecords() {
            return records;
        }

        public void setRecords(List<PointRechargeBean> records) {
            this.records = records;
        }

        public static class PointRechargeBean {

            public String createDate ;  // 充值时间
            public String docNo ;
            /**
             * money is kept as a string, so any arithmetic must parse it first. point and state
             * are ints that default to 0 when never set.
             */
            public String money ;
            public int point ;
            public int state ;

        }
    }
}
