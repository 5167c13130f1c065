/*
 * Plain holder for one record's creation date, creator name, order type name, quantity and
 * reference code.
 */
package com.synetec.handscannerupdate.basis.model;

/*
 * 商品资金占用实体类
 */
public class OccupationBean {
	public String   creationdate;
	public String   creatname;
	public String   ordertypename;
	public String   qty;
	public String   refcode;
}
