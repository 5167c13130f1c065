/*
 * Serializable holder for one detail line with nineteen public String fields; quantities such as
 * qty and tlqty stay text, so any parsing falls to the code that reads them.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class MoveStoreListDetailModle implements Serializable {
	public String code;
	public String defaultimage;
	public String details;
	public String drowingno;
	public String fitcar;
	public String flag;
	public String id;
	public String instkid;
	public String inwhid;
	public String inwhname;
	public String outstkid;
	public String outwhname;
	public String prodarea;
	public String prodid;
	public String prodname;
	public String qty;
	public String spec;
	public String state;
	public String tlqty;
}
