/*
 * Serializable entry with string id, name, remark and typeid.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class WorksModel implements Serializable {
	public String id;
	public String name;
	public String remark;
	public String typeid;
}
