/*
 * Serializable role entry of chain id, role id and role name, all strings.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class RoleModel implements Serializable {
	public String chainid;
	public String roleid;
	public String rolename;
}
