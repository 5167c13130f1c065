/*
 * Reuses the receivable detail screen for payables, changing only the title and the request. The
 * "customerid" extra is sent as "vendorid" to the payable report query.
 */
package com.synetec.handscanner.hjui.report;

import com.synetec.handscanner.model.Paramats;

/**
 * 应付款明细：一个供应商（"customerid" 为 vendorid）在时间段内的单据
 */
public class HjAccountsPayDetailActivity extends HjAccountsReceivableDetailActivity {

	@Override
	protected String getTitleText() {
		return "应付款明细";
	}

	/** 按供应商过滤的应付报表 */
	@Override
	protected Paramats getParamats() {
		// Names a different report than the parent; the shared identity, date and paging
		// parameters are still added by getDetailList.
		Paramats parm = new Paramats("RePortPayAbleSearch", mUser.rentid);
		parm.setParameter("vendorid", customeridStr);
		return parm;
	}
}
