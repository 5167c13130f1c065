package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class QpyDefUserInfoBean implements Serializable {
	private int islogin;
	public int getIslogin() { return islogin; }
}
