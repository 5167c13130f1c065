/*
 * Serializable record of a customer or supplier, covering identity, contact, region, coordinates,
 * sales figures and follow status. Every field is public and only a few have accessors, so most
 * are read and written directly.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class CustomerOrSupplierModel implements Serializable {
	public String customertype;
	public String duty;
	public String imgurl;
	public String name;
	public int type;
	public String address;
	public String balanceamt;
	public String cityname;
	/**
	 * Both coordinates are strings. They must be parsed before use as numbers, and an empty or
	 * non-numeric value fails to parse. The same holds for balanceamt and the count fields.
	 */
	public String coordinate_x;
	public String coordinate_y;
	public String custypename;
	public String disname;
	/**
	 * id, type, leaguereation and xpartsid are ints and stay 0 when absent.
	 */
	public int id;
	public String isdelete;
	public String isfollow;
	public int leaguereation;
	public String linkname;
	public String mobile;
	public String mobileno;
	public String proname;
	public String returnnums;
	public String salemanname;
	public String salenums;
	public String viplevelname;
	public String visitdate;
	public int xpartsid;
	public String getCustomertype() { return customertype; }
	public String getDuty() { return duty; }
	public String getImgurl() { return imgurl; }
	public void setName(String name) { this.name = name; }
	public void setType(int type) { this.type = type; }
	public void setId(int id) { this.id = id; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	public void setCustomertype(String customertype) { this.customertype = customertype; }
	public void setProname(String proname) { this.proname = proname; }
	public void setCityname(String cityname) { this.cityname = cityname; }
	public void setDisname(String disname) { this.disname = disname; }
	public void setAddress(String address) { this.address = address; }
	public void setDuty(String duty) { this.duty = duty; }
	public void setCoordinate_x(String coordinate_x) { this.coordinate_x = coordinate_x; }
	public void setCoordinate_y(String coordinate_y) { this.coordinate_y = coordinate_y; }
}
