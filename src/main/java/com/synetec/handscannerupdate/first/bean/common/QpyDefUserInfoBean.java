/*
 * Carries one integer flag, islogin, as a public field with a getter.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class QpyDefUserInfoBean implements Serializable {
	public int islogin;
	public int getIslogin() { return islogin; }
}
