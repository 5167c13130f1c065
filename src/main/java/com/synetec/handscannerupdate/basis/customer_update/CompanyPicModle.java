package com.synetec.handscannerupdate.basis.customer_update;

import java.io.Serializable;

/**
 * 客户企业图片：type 0 营业执照、1 门头、2 经营、3 公司、4 内部
 */
public class CompanyPicModle implements Serializable {
	public String id;
	public String type;
	public String url;
}
