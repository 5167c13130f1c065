/*
 * Serializable visit log entry. It records who acted (avatar, wxname, openid), on what (product,
 * order, rent, billtype, docno) and when (operatingdates), with content, a highlighted form of
 * that content, and type fields. Every field has a getter and none has a setter, so values are set
 * by writing the public fields.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class VisitLogsBean implements Serializable {
	public String avatar;
	public String billtype;
	public String chainid;
	public String content;
	public String contenthighlight;
	public String count;
	public String customerid;
	public String docno;
	public String logtype;
	public String openid;
	public String operatingdates;
	public String orderid;
	public String prodcode;
	public String prodid;
	public String prodname;
	public String rentid;
	public String sharesource;
	/**
	 * source and viewtype are ints that stay 0 when unset; every other field, count included, is a
	 * string.
	 */
	public int source;
	public int viewtype;
	public String visittypename;
	public String wxname;
	public String xpartsid;
	public String getAvatar() { return avatar; }
	public String getBilltype() { return billtype; }
	public String getChainid() { return chainid; }
	public String getContent() { return content; }
	public String getContenthighlight() { return contenthighlight; }
	public String getCount() { return count; }
	public String getCustomerid() { return customerid; }
	public String getDocno() { return docno; }
	public String getLogtype() { return logtype; }
	public String getOpenid() { return openid; }
	public String getOperatingdates() { return operatingdates; }
	public String getOrderid() { return orderid; }
	public String getProdcode() { return prodcode; }
	public String getProdid() { return prodid; }
	public String getProdname() { return prodname; }
	public String getRentid() { return rentid; }
	public String getSharesource() { return sharesource; }
	public int getSource() { return source; }
	public int getViewtype() { return viewtype; }
	public String getVisittypename() { return visittypename; }
	public String getWxname() { return wxname; }
	public String getXpartsid() { return xpartsid; }
}
