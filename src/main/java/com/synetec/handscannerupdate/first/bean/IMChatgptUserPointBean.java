/*
 * A result bean that adds one string data field to what BaseResultBean already carries.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

public class IMChatgptUserPointBean extends BaseResultBean {
	public String data;
	public String getData() { return data; }
}
