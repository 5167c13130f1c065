/*
 * Serializable chain id and name pair with an int tag that stays 0 when unset.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class OtherLiansuoModel implements Serializable {
	public String chainid;
	public String name;
	public int tag;
}
