package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class CardCompanyInfoBean implements Serializable {
	private String address;
	private String companyname;
	private String coordinate;
	private String miniprog_logo;
	private String productdesc;
	private String telephone;
	public String getAddress() { return address; }
	public String getCompanyname() { return companyname; }
	public String getCoordinate() { return coordinate; }
	public String getMiniprog_logo() { return miniprog_logo; }
	public String getProductdesc() { return productdesc; }
	public String getTelephone() { return telephone; }
}
