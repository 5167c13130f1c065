/*
 * Serializable holder for one list entry with ten public String fields, including counts and dates
 * kept as text.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class MoveStoreListModle implements Serializable {
	public String dates;
	public String details;
	public String docno;
	public String empname;
	public String id;
	public String state;
	public String stateName;
	public String tlqty;
	public String whInName;
	public String whOutName;
}
