/*
 * Holds an enterprise's name and street address together with its province, municipal and
 * county-level region names, all as public strings with getters.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class QpyDefEnterInfoBean implements Serializable {
	public String address;
	public String countylevelname;
	public String municipalname;
	public String name;
	public String provincename;
	public String getAddress() { return address; }
	public String getCountylevelname() { return countylevelname; }
	public String getMunicipalname() { return municipalname; }
	public String getName() { return name; }
	public String getProvincename() { return provincename; }
}
