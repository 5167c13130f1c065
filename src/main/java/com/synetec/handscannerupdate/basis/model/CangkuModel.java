/*
 * Serializable record of one named entry with its chain, group, kind, flag and remark text, plus
 * an isSelect flag.
 */
package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

 public class CangkuModel implements Serializable {
	private static final long serialVersionUID = -5494222188592813487L;
	public String chainid ;
	public String flag ;
	public String groupname ;
	public String id ;
	public String kind ;
	public String kindname ;
	public String name ;
	public String rentid;
	 public String remark;
	 public boolean isSelect;
}
