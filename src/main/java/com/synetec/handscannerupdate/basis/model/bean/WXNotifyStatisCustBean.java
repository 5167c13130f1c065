/*
 * Serializable customer entry with public code, int customerid and name, each also returned by a
 * getter.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class WXNotifyStatisCustBean implements Serializable {
	public String code;
	public int customerid;
	public String name;
	public String getCode() { return code; }
	public int getCustomerid() { return customerid; }
	public String getName() { return name; }
}
