/*
 * One stock lookup record whose data field holds a list of the same type, so records can nest.
 * xpartsJson keeps a whole JSON object as one unparsed string.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.util.List;

public class FindStockBean {


    /**
     * cityName :
     * customerName :
     * enquiryOrderId : 2911190052428524
     * isAlly : 0
     * provinceName :
     * shopNo : 001
     * purchaseState : 已采购
     * xpartsId : 120093
     * xpartsJson : {"tel":"","linkmanValue":"","ModelText":"","sumAmount":""}
     */

    public String cityName;
    public String customerName;
    public String enquiryOrderId;
    public String purchaseState;
    public String xpartsId;
    public String shopNo;
    public String provinceName;
    public String xpartsJson;
    /**
     * isAlly is an int, unlike the string fields, so it is 0 when never set.
     */
    public int isAlly;
    public List<FindStockBean> data;

}
