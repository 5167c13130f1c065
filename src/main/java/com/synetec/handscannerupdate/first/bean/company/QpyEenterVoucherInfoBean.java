/*
 * Holds a voucher's title, face value and expiry date, all kept as strings.
 */
package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEenterVoucherInfoBean implements Serializable {
	public String expireDate;
	public String facevalue;
	public String title;
	public String getExpireDate() { return expireDate; }
	public String getFacevalue() { return facevalue; }
	public String getTitle() { return title; }
}
