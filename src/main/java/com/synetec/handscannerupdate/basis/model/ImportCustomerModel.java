/*
 * Serializable customer entry whose five fields, id included, are all strings.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class ImportCustomerModel implements Serializable {
	public String addr;
	public String company;
	public String id;
	public String mobile;
	public String name;
}
