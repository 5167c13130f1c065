package com.synetec.handscannerupdate.basis.model;

import java.io.Serializable;

/**
 * 连锁详情（与新增连锁提交的字段对应）
 */
public class LiansuoDetailModel implements Serializable {
	public String chainname;//连锁名称
	public String chaintel;//联系方式
	public String contactman;//负责人
	public String contactmanmobile;//负责人手机号
	public String email;
	public String provideName;//省
	public String cityName;//市
	public String areaName;//区
	public String chainAddress;//详细地址
	public String chaintypeid;//0直营 1加盟 2合作 3总部 4服务平台 9财务
	public String ismain;//是否总部
	public String flag;//是否启用
}
