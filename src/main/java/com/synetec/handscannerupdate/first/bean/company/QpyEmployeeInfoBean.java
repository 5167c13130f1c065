package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEmployeeInfoBean implements Serializable {
	private String address;
	private String code;
	private String id;
	private String imaccount;
	private String mobile;
	private String portrait;
	private String position;
	private String userid;
	private String username;
	public String getAddress() { return address; }
	public String getCode() { return code; }
	public String getId() { return id; }
	public String getImaccount() { return imaccount; }
	public String getMobile() { return mobile; }
	public String getPortrait() { return portrait; }
	public String getPosition() { return position; }
	public String getUserid() { return userid; }
	public String getUsername() { return username; }
}
