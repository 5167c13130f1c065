/*
 * Describes one selectable tab entry: a code and name, the owning company's id and name, a logo
 * reference, a numeric type with its name, and a selected flag. It is serializable and fully
 * read-write through getters and setters.
 */
package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class CustAppTabDataBean implements Serializable {
	private String code;
	private String companyid;
	private String companyname;
	private String miniprog_logo;
	private String name;
	private int type;
	private String typename;
	/**
	 * The flag defaults to false and changes only through setSelected.
	 */
	private boolean selected;
	public CustAppTabDataBean() {}
	/**
	 * This constructor fills only name and code; every other field keeps its default of null, 0 or
	 * false.
	 */
	public CustAppTabDataBean(String name, String code) { this.name = name; this.code = code; }
	public String getCode() { return code; }
	public String getCompanyid() { return companyid; }
	public String getCompanyname() { return companyname; }
	public String getMiniprog_logo() { return miniprog_logo; }
	public String getName() { return name; }
	public int getType() { return type; }
	public String getTypename() { return typename; }
	public boolean isSelected() { return selected; }
	public void setCode(String code) { this.code = code; }
	public void setName(String name) { this.name = name; }
	public void setCompanyid(String companyid) { this.companyid = companyid; }
	public void setCompanyname(String companyname) { this.companyname = companyname; }
	public void setMiniprog_logo(String miniprog_logo) { this.miniprog_logo = miniprog_logo; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public void setType(int type) { this.type = type; }
	public void setTypename(String typename) { this.typename = typename; }
}
