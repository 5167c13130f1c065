/*
 * Serializable record carrying layer, place, shelf, warehouse and store identifiers and names, all
 * as strings.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class HuojiaModel implements Serializable {
	private static final long serialVersionUID = -4125951988879109429L;

	public String chainid;
	public String existsproduct;
	public String id;
	public String isedit;
	public String layerid;
	public String name;
	public String placeid;
	public String rentid;
	public String shelfid;
	public String storename;
	public String whid;
}
