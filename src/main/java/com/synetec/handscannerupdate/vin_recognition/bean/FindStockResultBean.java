/*
 * Result payload for a stock lookup: BaseResultBean's fields plus one data object. That object
 * holds three lists of FindStockBean, int counters and flags, a message and a list of
 * drawing-number scene entries. No list here is initialised, so each stays null until assigned and
 * needs a null check before iterating.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

public class FindStockResultBean extends BaseResultBean {

    /**
     * data : {"authState":3,"citylist":[],"enquiryOrderId":"","isMore":0,"list":[],"purchaseNo":0,"rentlist":[],"sourceType":0}
     */

    public FindStockDataBean data;

    public static class FindStockDataBean {
        /**
         * authState : 3
         * citylist : []
         * enquiryOrderId :
         * isMore : 0
         * list : []
         * purchaseNo : 0
         * rentlist : []
         * sourceType : 0
         */

        public int authState;
        public String enquiryOrderId;
        public int isMore;
        public int purchaseNo;
        public int sourceType;
        public List<FindStockBean> citylist;
        public List<FindStockBean> list;
        public List<FindStockBean> rentlist;
        public String msg;
        public List<EpcSenceDataBean> epcSenceName;

    }

    /**
     * Element type of epcSenceName; all three fields are plain strings.
     */
    public static class EpcSenceDataBean {
        /**
         * drawNo : F10-6105100-E
         * picUrl :
         * senceName :
         */

        public String drawNo;
        public String picUrl;
        public String senceName;

    }
}
