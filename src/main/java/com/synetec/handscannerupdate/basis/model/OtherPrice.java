/*
 * Serializable price entry. The two-argument constructor leaves value null; the three-argument one
 * chains to it and then sets value.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class OtherPrice implements Serializable {
	public String key;
	public String name;
	public String value;
	public OtherPrice(String key, String name) { this.key = key; this.name = name; }
	public OtherPrice(String key, String name, String value) { this(key, name); this.value = value; }
}
