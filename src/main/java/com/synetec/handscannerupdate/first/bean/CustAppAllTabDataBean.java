/*
 * Groups a list of tab entries under one category name and numeric type, and is serializable so it
 * can travel in intents or bundles.
 */
package com.synetec.handscannerupdate.first.bean;

import java.util.List;
import java.io.Serializable;

public class CustAppAllTabDataBean implements Serializable {
	/**
	 * getTabs returns this list as it is, including null when it was never set.
	 */
	private List<CustAppTabDataBean> tabs;
	private String typename;
	private int type;
	public List<CustAppTabDataBean> getTabs() { return tabs; }
	public String getTypename() { return typename; }
	public void setTabs(List<CustAppTabDataBean> tabs) { this.tabs = tabs; }
	public void setType(int type) { this.type = type; }
	public void setTypename(String typename) { this.typename = typename; }
}
