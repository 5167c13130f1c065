/*
 * Holds the id and name of a newly created group, and is serializable so it can be passed between
 * screens.
 */
package com.synetec.handscannerupdate.first.bean.im;

import java.io.Serializable;

public class IMCreateGustGroupDataBean implements Serializable {
	public String groupId;
	public String groupName;
	public String getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
}
