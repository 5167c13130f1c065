/*
 * Serializable role entry within a chain, plus an int tag that stays 0 when unset.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class OtherRoleModel implements Serializable {
	public String chainid;
	public String roleid;
	public String rolename;
	public int tag;
}
