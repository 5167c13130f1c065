package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;

import java.util.List;

/**
 * 销售单配件明细：与打包明细同样显示 MarkProdDocnoInfoModle 行
 */
public class MarkProdDocnoInfoAdapter extends PackInfoAdapter {

	public MarkProdDocnoInfoAdapter(Context context, List<Object> mList) {
		super(context, mList);
	}
}
