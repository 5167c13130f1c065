package com.synetec.handscannerupdate.alliance_repertory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllianceRepertoryAddSchemeModle implements Serializable {
	public boolean isSelect;//是否选中

	/**
	 * The tag selects which field the scheme adapter shows. Tag 6 also switches that adapter to a
	 * fixed 8 rows with no "more" button.
	 */
	public int tag;//左边-_0_基本条件    1_厂家     2_品牌     3_车型     4_地区      5_属性   6-类别;
	public String leftMessage;//左边item时显示的文本

	public String name;//厂家名称

	public String companyname;//厂家名称
	public String xpartscompanyid;//厂家id

	public String brandName;//品牌名称
	public String vendorxpartsid;//品牌id

	public String area;//地区

	public String schemesName;//方案名称

    public String property;//属性

    public String sort;//类别

    public String pricelevel;//基本条件_价格参数
    public String cust_pricelevel;//进价定价
    public List<AllianceRepertoryAddSchemeModle> schemes=new ArrayList<>();//_方案数据项
}
