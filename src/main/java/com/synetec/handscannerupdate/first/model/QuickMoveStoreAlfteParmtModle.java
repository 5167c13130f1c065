/*
 * Serializable holder with three String fields, fqty included as text.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class QuickMoveStoreAlfteParmtModle implements Serializable {
	public String detailId;
	public String fqty;
	public String instkid;
}
