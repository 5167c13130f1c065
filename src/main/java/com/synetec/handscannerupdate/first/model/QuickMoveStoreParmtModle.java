/*
 * Serializable holder with seven public String fields; the quantity fqty is carried as text.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class QuickMoveStoreParmtModle implements Serializable {
	public String fqty;
	public String instkid;
	public String inwhid;
	public String outstkid;
	public String outwhid;
	public String prodId;
	public String prodname;
}
