/*
 * Serializable part line with names, codes, image, prices, quantity and the id fields prodid,
 * stkid, vendorid and whid. Every value is a public string, prices and quantity included.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class HuojiaPeijianModel implements Serializable {
	public String addressname;
	public String brandname;
	public String cansell;
	public String code;
	public String defaultimage;
	public String dis_consultprice;
	public String dis_fprice;
	public String drawingno;
	public String featurecodes;
	public String fitcarname;
	public String fprice;
	public String fqty;
	public String name;
	public String prodid;
	public String spec;
	public String stkid;
	public String vendorid;
	public String whid;
}
