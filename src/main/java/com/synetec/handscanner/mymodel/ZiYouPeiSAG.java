/*
 * Groups filter and lookup parameters in one Serializable object. Callers set the public fields
 * directly and reach sixteen private name and id fields through plain getters and setters. Three
 * names start as empty strings and order starts as codedesc, while everything else starts at Java
 * defaults. Nothing here validates or links fields, so keeping related values consistent is up to
 * callers.
 */
package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class ZiYouPeiSAG implements Serializable{
	/**
	 * Fixed at 1L, so streams stay readable after fields change. Fields absent from a stream come
	 * back null or zero, because initializers such as peiName's empty string do not run during
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	//根据车辆VIN码获取车辆信息接口
	public String vin;
	public String vinCarName;
	public String platformCarUUID;
	
	//记录自配单
	public String ycMatNum;//产品编码
	public String ycMatName;//产品名字
	public String ycEngineNum;//引擎号
	
	public String enddate;
	public String begindate;
	
	/**
	 * Public, yet also wrapped by getIsGuoLv and setIsGuoLv, which read and write this same field
	 * with no checks.
	 */
	public String isGuoLv;//过滤无识别 0 1
	/**
	 * Starts as an empty string, like cheName and canDiName, so a fresh object returns a non-null
	 * value for these three. The other private names and ids return null.
	 */
	private String peiName="";//配
	private String peiId;
	private String cheName="";//车
	private String cheId;
	private String canDiName="";//车底盘
	private String canDiId;
	private String cangName;//仓位
	private String cangId;
	private String gongName;//工作中心
	private String gongId;
	private String mengName;
	private String mengId;
	private String guiGe;//规格
	private String tuHao;//图号
	private String bianMa;//编码
	private String keId;//客户id
	public String islocal;//是否查询VIN
	//封装查询参数
	public boolean isVINInTo;
	
	public String referscode;
	public String refersname;
	
	public String fitcarname;
	public String addressname; //地址名字elementnames

	/**
	 * keywords and keyword are two distinct fields, so setting one does not change the other.
	 */
	public String keywords;
	//品牌修改之后车型置空 车型 null 品牌 1
	public String chainids;//车型
	public String brandname;//品牌名字
	public String keyword;//关键词
	public String typeName;//节点名称
	public String drawingnos;//图号
	/**
	 * Primitive int, so it is 0 until assigned.
	 */
	public int classifiType;
	public String stkid;//仓位id

	public String firstSort;//一级排序
	public String secondSort;//二级排序

	public String order ="codedesc";

	public String getIsGuoLv() {
		return isGuoLv;
	}
	public void setIsGuoLv(String isGuoLv) {
		this.isGuoLv=isGuoLv;
	}

	public String getGuiGe() {
		return guiGe;
	}

	public void setGuiGe(String guiGe) {
		this.guiGe = guiGe;
	}

	public String getTuHao() {
		return tuHao;
	}

	public void setTuHao(String tuHao) {
		this.tuHao = tuHao;
	}

	public String getBianMa() {
		return bianMa;
	}

	public void setBianMa(String bianMa) {
		this.bianMa = bianMa;
	}

	public String getKeId() {
		return keId;
	}

	public void setKeId(String keId) {
		this.keId = keId;
	}

	public String getPeiName() {
		return peiName;
	}
	public void setPeiName(String peiName) {
		this.peiName = peiName;
	}
	public String getPeiId() {
		return peiId;
	}
	public void setPeiId(String peiId) {
		this.peiId = peiId;
	}
	public String getCheName() {
		return cheName;
	}
	public void setCheName(String cheName) {
		this.cheName = cheName;
	}
	public String getCheId() {
		return cheId;
	}
	public void setCheId(String cheId) {
		this.cheId = cheId;
	}
	public String getCanDiName() {
		return canDiName;
	}
	public void setCanDiName(String canDiName) {
		this.canDiName = canDiName;
	}
	public String getCanDiId() {
		return canDiId;
	}
	public void setCanDiId(String canDiId) {
		this.canDiId = canDiId;
	}
	public String getCangName() {
		return cangName;
	}
	public void setCangName(String cangName) {
		this.cangName = cangName;
	}
	public String getCangId() {
		return cangId;
	}
	public void setCangId(String cangId) {
		this.cangId = cangId;
	}
	public String getGongName() {
		return gongName;
	}
	public void setGongName(String gongName) {
		this.gongName = gongName;
	}
	public String getGongId() {
		return gongId;
	}
	public void setGongId(String gongId) {
		this.gongId = gongId;
	}
	public String getMengName() {
		return mengName;
	}
	public void setMengName(String mengName) {
		this.mengName = mengName;
	}
	public String getMengId() {
		return mengId;
	}
	public void setMengId(String mengId) {
		this.mengId = mengId;
	}

}
