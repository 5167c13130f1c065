/*
 * Holds freight details for one shipment: freight code, company name and phone, money amounts,
 * package count, weight and people, all as public strings with no parsing or checks.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class WuLiuInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String freightcode;
    public String freightcompanyname;
    public String freightcompanphone;
    public String freightmoney;
    public String behalfamt;
    public String productprotectmoney;
    public String packages;
    public String weight;
    public String username;
    public String businessman;
    public String remark;
}
