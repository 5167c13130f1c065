package com.synetec.handscannerupdate.first.bean.im;

import java.io.Serializable;

public class IMCreateGustGroupDataBean implements Serializable {
	private String groupId;
	private String groupName;
	public String getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
}
