// Stand-in for the Baidu SDK's BDLocation (com.baidu.location): a location result; the stand-in only ever reports that no location was found.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	/** No location was found, so the type is none of the found ones. */
	public int getLocType() {
		return 0;
	}

	/** The SDK's mark of "no location": both coordinates at Double.MIN_VALUE. */
	public double getLatitude() {
		return Double.MIN_VALUE;
	}

	public double getLongitude() {
		return Double.MIN_VALUE;
	}

	public float getRadius() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}

	public String getCountry() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}
}
