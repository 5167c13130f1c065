package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class QpyDefEnterInfoBean implements Serializable {
	private String address;
	private String countylevelname;
	private String municipalname;
	private String name;
	private String provincename;
	public String getAddress() { return address; }
	public String getCountylevelname() { return countylevelname; }
	public String getMunicipalname() { return municipalname; }
	public String getName() { return name; }
	public String getProvincename() { return provincename; }
}
