/*
 * Serializable customer summary with address, region names, string coordinates, type, duty, image,
 * name and mobie. Every field but mobie has a getter; only address, customerId, mobie and name
 * have setters.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

public class CustomerInfoBean implements Serializable {
	public String address;
	public String cityname;
	public String coordinate_x;
	public String coordinate_y;
	/**
	 * customerId is an int and stays 0 when never set.
	 */
	public int customerId;
	public String customertype;
	public String disname;
	public String duty;
	public String imgurl;
	public String name;
	public String proname;
	/**
	 * mobie has a setter but no getter, so it is read through the public field.
	 */
	public String mobie;
	public String getAddress() { return address; }
	public String getCityname() { return cityname; }
	public String getCoordinate_x() { return coordinate_x; }
	public String getCoordinate_y() { return coordinate_y; }
	public int getCustomerId() { return customerId; }
	public String getCustomertype() { return customertype; }
	public String getDisname() { return disname; }
	public String getDuty() { return duty; }
	public String getImgurl() { return imgurl; }
	public String getName() { return name; }
	public String getProname() { return proname; }
	public void setAddress(String address) { this.address = address; }
	public void setCustomerId(int customerId) { this.customerId = customerId; }
	public void setMobie(String mobie) { this.mobie = mobie; }
	public void setName(String name) { this.name = name; }
}
