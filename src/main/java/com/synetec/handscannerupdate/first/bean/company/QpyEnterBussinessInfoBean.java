package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEnterBussinessInfoBean implements Serializable {
	private String name;
	public String getName() { return name; }
}
