package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEnterFollowerInfoBean implements Serializable {
	private String createdate;
	private String customername;
	private String imaccount;
	private int isbind;
	private String mobile;
	private String portrait;
	private String username;
	public String getCreatedate() { return createdate; }
	public String getCustomername() { return customername; }
	public String getImaccount() { return imaccount; }
	public int getIsbind() { return isbind; }
	public String getMobile() { return mobile; }
	public String getPortrait() { return portrait; }
	public String getUsername() { return username; }
}
