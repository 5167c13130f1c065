/*
 * Serializable choice item. Name, tel and id are set once at construction, and the mutable isCheck
 * flag starts false.
 */
package com.synetec.handscannerupdate.market;

import java.io.Serializable;

/**
 * 物流公司选择项（名称、电话、id），isCheck 为对话框中的选中状态
 */
public class LogisticsD_InfoTempModle implements Serializable {
	public String name;
	public String tel;
	public String id;
	public boolean isCheck;

	public LogisticsD_InfoTempModle(String name, String tel, String id) {
		this.name = name;
		this.tel = tel;
		this.id = id;
	}
}
