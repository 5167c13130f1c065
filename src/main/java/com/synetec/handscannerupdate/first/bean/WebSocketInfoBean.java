/*
 * Holds a single configuration string, configvalue, as a serializable public field.
 */
package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class WebSocketInfoBean implements Serializable {
	public String configvalue;
	public String getConfigvalue() { return configvalue; }
}
