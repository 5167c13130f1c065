/*
 * Holds one desk module's code, icon, id and name, with setted kept as an int.
 */
package com.synetec.handscannerupdate.basis.model;

/**
 * 获取桌面模块
 */
public class GetDeskModuleList {
	public String code ;
	public String icon ;
	public String id ;
	public String name ;
	public int setted ;
}
