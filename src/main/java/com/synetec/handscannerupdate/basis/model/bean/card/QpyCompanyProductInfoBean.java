/*
 * Serializable product entry with prodid, name, spec, drawingno, fitcarname, addressname,
 * defaultimage, activityname, and final and promotion prices. All ten fields are public strings,
 * each with a getter and none with a setter, so prices must be parsed before any arithmetic.
 */
package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class QpyCompanyProductInfoBean implements Serializable {
	public String activityname;
	public String addressname;
	public String defaultimage;
	public String drawingno;
	public String finalprice;
	public String fitcarname;
	public String name;
	public String prodid;
	public String promotionprice;
	public String spec;
	public String getActivityname() { return activityname; }
	public String getAddressname() { return addressname; }
	public String getDefaultimage() { return defaultimage; }
	public String getDrawingno() { return drawingno; }
	public String getFinalprice() { return finalprice; }
	public String getFitcarname() { return fitcarname; }
	public String getName() { return name; }
	public String getProdid() { return prodid; }
	public String getPromotionprice() { return promotionprice; }
	public String getSpec() { return spec; }
}
