/*
 * Serializable untyped key and value pair. Both are Object, so readers must cast them.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

public class KeyModel implements Serializable {
	public Object key;
	public Object value;
	public KeyModel(Object key, Object value) { this.key = key; this.value = value; }
}
