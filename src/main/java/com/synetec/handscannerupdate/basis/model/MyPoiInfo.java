/*
 * Serializable copy of a Baidu map place result. It mirrors PoiInfo's name, address, location,
 * type and flags, and adds an isSelect flag.
 */
package com.synetec.handscannerupdate.basis.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class MyPoiInfo implements Serializable {
	public String address;
	public String city;
	public boolean hasCaterDetails;
	public boolean isPano;
	public boolean isSelect;
	public LatLng location;
	public String name;
	public String phoneNum;
	public String postCode;
	public PoiInfo.POITYPE type;
	public String uid;
}
