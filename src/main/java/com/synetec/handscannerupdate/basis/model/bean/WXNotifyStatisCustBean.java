package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class WXNotifyStatisCustBean implements Serializable {
	private String code;
	private int customerid;
	private String name;
	public String getCode() { return code; }
	public int getCustomerid() { return customerid; }
	public String getName() { return name; }
}
