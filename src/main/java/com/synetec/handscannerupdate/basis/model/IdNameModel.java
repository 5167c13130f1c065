/*
 * Serializable id and name pair; id stays 0 when unset.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class IdNameModel implements Serializable {
	public int id;
	public String name;
}
