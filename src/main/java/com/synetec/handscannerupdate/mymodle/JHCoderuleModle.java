package com.synetec.handscannerupdate.mymodle;

/**
 * barCodeType holds its code as text, so compare it with "1", "2" and so on, not with ints.
 */
public class JHCoderuleModle {
    public String drawing;
    public String qty;
    public String barCodeType;//1:零售价标签 2:库位标签 3:客户标签5:SKU标签
    public String uniqueCode;
}
