/*
 * Serializable record of one employee. It holds two separate identifiers, id and userid, plus a
 * code, the IM account, contact details, a portrait reference and a position. All fields are
 * public strings with getters.
 */
package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEmployeeInfoBean implements Serializable {
	public String address;
	public String code;
	public String id;
	public String imaccount;
	public String mobile;
	public String portrait;
	public String position;
	/**
	 * userid is a separate field from id, and the two are not derived from each other here.
	 */
	public String userid;
	public String username;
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
