package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * 通过物流公司获取配送  Modle
 * */
public class LogsticPsDelivery implements Serializable{

    /**
     * A count of days held as text; parse it before comparing.
     */
    public String time;  //配送时效单位  （天）
    public String customerid;
    public String mid;  //配送名字


}
