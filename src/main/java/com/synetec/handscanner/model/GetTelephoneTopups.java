/*
 * Serializable top-up record. payType is the only int; amount and the time fields are Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetTelephoneTopups implements Serializable {
    public String callTime;
    public String amount;
    public int payType;
    public String createTime;
    public String serialNumber;
    public String remark;
    public String tot;
}
