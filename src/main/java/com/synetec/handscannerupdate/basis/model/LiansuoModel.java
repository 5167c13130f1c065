/*
 * Serializable chain summary with string fields for key id, name, phone, type id, contact, contact
 * mobile and flag.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class LiansuoModel implements Serializable {
	public String chainkeyid;
	public String chainname;
	public String chaintel;
	public String chaintypeid;
	public String contactman;
	public String contactmanmobile;
	public String flag;
}
