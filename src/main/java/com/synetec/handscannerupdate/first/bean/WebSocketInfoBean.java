package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class WebSocketInfoBean implements Serializable {
	private String configvalue;
	public String getConfigvalue() { return configvalue; }
}
