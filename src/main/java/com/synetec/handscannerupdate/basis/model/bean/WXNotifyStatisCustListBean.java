/*
 * Serializable customer entry that carries a list of WXNotifyStatisCustBodyHeaderBean rows
 * alongside name, code and customerid. The fields are private: code and customerid can be set but
 * not read back here, while the list and name have both a getter and a setter.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.util.List;
import java.io.Serializable;

public class WXNotifyStatisCustListBean implements Serializable {
	private List<WXNotifyStatisCustBodyHeaderBean> dtBodyHeader;
	private String name;
	private String code;
	private int customerid;
	public List<WXNotifyStatisCustBodyHeaderBean> getDtBodyHeader() { return dtBodyHeader; }
	public String getName() { return name; }
	public void setCode(String code) { this.code = code; }
	public void setCustomerid(int customerid) { this.customerid = customerid; }
	public void setDtBodyHeader(List<WXNotifyStatisCustBodyHeaderBean> dtBodyHeader) { this.dtBodyHeader = dtBodyHeader; }
	public void setName(String name) { this.name = name; }
}
