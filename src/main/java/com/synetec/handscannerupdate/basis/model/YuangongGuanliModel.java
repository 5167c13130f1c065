/*
 * Serializable staff record with identity, department, chain and contact fields as strings, plus
 * local state in isSelect, isOwner, tag and joinTime.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YuangongGuanliModel implements Serializable {
	private static final long serialVersionUID = 5434622650833780892L;

	public String roleid;
	public String adress;
	public int id;
	public String code;
	public String depname;
	public String im_accountid;
	public String name;
	public String chainname;
	public String chainid;
	public String mobile;
	public String state;
	public String facadeUrl;
	public String userid;
	public String createtime;
	public String depid;
	public String issystem;
	public String username;
	public String deptname;
	public String familyaddress;
	public String position;//职位
	public String rentname ;
	public String flag;
	public String nameCard;//制卡店铺名称

	public boolean isSelect;
	public boolean isOwner;//是否是该店的员工
	public int tag;

	/**
	 * joinTime stays 0 until something assigns it.
	 */
	public long joinTime=0;
	/**
	 * Starts as an empty list, so nested records of the same type can be added without a null
	 * check.
	 */
	public List<YuangongGuanliModel> listBooks = new ArrayList<YuangongGuanliModel>();
}
