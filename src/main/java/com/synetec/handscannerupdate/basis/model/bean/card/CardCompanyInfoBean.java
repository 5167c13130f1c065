/*
 * Serializable company details for a card: name, address, a single coordinate string, logo,
 * product description and telephone. Each is a public field with a matching getter and no setter.
 */
package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class CardCompanyInfoBean implements Serializable {
	public String address;
	public String companyname;
	public String coordinate;
	public String miniprog_logo;
	public String productdesc;
	public String telephone;
	public String getAddress() { return address; }
	public String getCompanyname() { return companyname; }
	public String getCoordinate() { return coordinate; }
	public String getMiniprog_logo() { return miniprog_logo; }
	public String getProductdesc() { return productdesc; }
	public String getTelephone() { return telephone; }
}
