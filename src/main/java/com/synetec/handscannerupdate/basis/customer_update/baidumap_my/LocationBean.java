/*
 * Serializable record of a located or searched place: coordinates, address parts, display name and
 * uid. Only six fields have setters, but every field is public and can be written directly.
 */
package com.synetec.handscannerupdate.basis.customer_update.baidumap_my;

import java.io.Serializable;

/**
 * 定位/检索到的地点
 */
public class LocationBean implements Serializable {
	public String addStr;
	public String city;
	public String country;
	public String district;
	/**
	 * Latitude and longitude are plain doubles and stay 0.0 when never set.
	 */
	public double latitude;
	public String locName;
	public double longitude;
	public String myAdree;
	public int myClickSearch;
	public String myName;
	public String province;
	public String street;
	public String streetNum;
	public String uid;

	public void setAddStr(String addStr) { this.addStr = addStr; }
	public void setCity(String city) { this.city = city; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public void setUid(String uid) { this.uid = uid; }
	public void setLocName(String locName) { this.locName = locName; }
}
