package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class VisitLogsBean implements Serializable {
	private String avatar;
	private String billtype;
	private String chainid;
	private String content;
	private String contenthighlight;
	private String count;
	private String customerid;
	private String docno;
	private String logtype;
	private String openid;
	private String operatingdates;
	private String orderid;
	private String prodcode;
	private String prodid;
	private String prodname;
	private String rentid;
	private String sharesource;
	private int source;
	private int viewtype;
	private String visittypename;
	private String wxname;
	private String xpartsid;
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
