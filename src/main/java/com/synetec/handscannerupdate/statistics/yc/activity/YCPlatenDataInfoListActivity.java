/*
 * Shows the bill-of-materials detail for one entry chosen on the list screen: a header with the
 * material's name, image, drawing number, code and quantity, plus a list with two tabs. onCreate
 * reads the chosen YCPlatenDataListModle from the intent, and initView then requests the BOM
 * content from the ERP endpoint. The success callback fills bomInfo, accessoryList and
 * relationList. setOnClick copies one of those lists into mList, the list the adapter displays. A
 * separate "extract" request sends the drawing number, and the isButtonClick flag keeps a second
 * extract request from starting while one is still pending.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDispose02Activity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.yc.adapter.YCPlatenDataInfoListAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YCPlatenDataInfoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	//初始化控件
	TextView tv_material;
	RelativeLayout rl_materialFJ;
	ImageView img_materialFJ;
	TextView tv_drawingno;
	TextView tv_state;
	TextView tv_qty;
	ListView lv;
	YCPlatenDataInfoListAdapter ycPlatenDataInfoListAdapter;
	List<YCPlatenDataInfoListModle> mList = new ArrayList<>();
	LinearLayout lr_title;
	LinearLayout lr_mating;
	TextView tv_mating;
	View v_mating;
	LinearLayout lr_replace;
	TextView tv_replace;
	View v_replace;
	//传值对象
	YCPlatenDataInfoListModle bomInfo;
	/**
	 * Filled only by the content callback. Each row is tagged with type 1 (accessory) or type 2
	 * (relation) so onItemClick can tell the rows apart.
	 */
	List<YCPlatenDataInfoListModle> accessoryList = new ArrayList<>();
	List<YCPlatenDataInfoListModle> relationList = new ArrayList<>();
	YCPlatenDataListModle ycPlatenDataListModle;
	/**
	 * True when no extract request is pending. onClick clears it before sending the request, and
	 * both extract callbacks set it back, whether the request succeeded or failed.
	 */
	private boolean isButtonClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ycplaten_data_info_list);
		// The list screen puts this model into the intent; getProductActionGetYuChaiBomList and
		// getProductActionPickYuChaiProdInfo both read fields from it.
		ycPlatenDataListModle = (YCPlatenDataListModle) this.getIntent().getSerializableExtra("ycPlatenDataListModle");
		initView();
	}

	public void initView() {
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.tv_extract).setOnClickListener(this);
		((TextView) findViewById(butterknife.R.id.title)).setText("BOM信息");
		tv_material = (TextView) findViewById(R.id.tv_material);
		rl_materialFJ = (RelativeLayout) findViewById(R.id.rl_materialFJ);
		img_materialFJ = (ImageView) findViewById(R.id.img_materialFJ);
		tv_drawingno = (TextView) findViewById(R.id.tv_drawingno);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_qty = (TextView) findViewById(R.id.tv_qty);
		lr_title = (LinearLayout)findViewById(R.id.lr_title);
		lr_mating = (LinearLayout)findViewById(R.id.lr_mating);
		tv_mating = (TextView)findViewById(R.id.tv_mating);
		v_mating = findViewById(R.id.v_mating);
		lr_replace = (LinearLayout)findViewById(R.id.lr_replace);
		tv_replace = (TextView)findViewById(R.id.tv_replace);
		v_replace = findViewById(R.id.v_replace);
		rl_materialFJ.setOnClickListener(this);
		lr_mating.setOnClickListener(this);
		lr_replace.setOnClickListener(this);
		lv = (ListView) findViewById(com.mj_library.R.id.lv);
		// The adapter is given mList itself, not a copy, so setOnClick and the callbacks change
		// rows by editing mList and then calling notifyDataSetChanged.
		ycPlatenDataInfoListAdapter = new YCPlatenDataInfoListAdapter(this, mList);
		lv.setAdapter(ycPlatenDataInfoListAdapter);
		lv.setOnItemClickListener(this);
		// Selects the first tab before any data arrives, so the tab styling is set and the list
		// shows the still-empty accessoryList.
		setOnClick(1);
		getProductActionGetYuChaiBomList();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
				break;
			case R.id.tv_extract:
				// If the flag is still cleared, a previous extract request has not returned yet,
				// so this tap only shows a toast and sends no new request.
				if (isButtonClick) {
					isButtonClick = false;
					getProductActionPickYuChaiProdInfo();
				} else {
					dismissLoadDialog();
					ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
				}
				break;
			case R.id.rl_materialFJ:
				// Opens the image viewer only when at least one picture was collected into
				// picLists during loading.
				if (bomInfo == null || bomInfo.picLists.size() == 0) {
					ToastUtil.showmToast(this,"没有更多附件图片！");
				} else {
					intent = new Intent(this, ImageDispose02Activity.class);
					ArrayList<String> listUrls = new ArrayList<>();
					for (int i = 0; i < bomInfo.picLists.size(); i++) {
						listUrls.add(bomInfo.picLists.get(i));
					}
					intent.putExtra("listUrls", listUrls);
					intent.putExtra("isLookPic", true);
				}
				break;
			case R.id.lr_mating:
				setOnClick(1);
				break;
			case R.id.lr_replace:
				setOnClick(2);
				break;
			default:
				break;
		}
		// Only the attachment branch creates an intent, so the other buttons just change the tab
		// or close the screen.
		if (null != intent) {
			startActivity(intent);
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Tag 1 shows accessoryList and tag 2 shows relationList. Both tabs are reset first, so only
	 * the chosen one is highlighted. Any other tag leaves both tabs unhighlighted and the list
	 * unchanged.
	 */
	public void setOnClick(int tag) {
		tv_mating.setTextColor(getResources().getColor(R.color.color_black));
		tv_replace.setTextColor(getResources().getColor(R.color.color_black));
		v_mating.setVisibility(View.INVISIBLE);
		v_replace.setVisibility(View.INVISIBLE);
		switch (tag) {
			case 1:
				tv_mating.setTextColor(Color.parseColor("#0F8BFF"));
				v_mating.setVisibility(View.VISIBLE);
				mList.clear();
				mList.addAll(accessoryList);
				ycPlatenDataInfoListAdapter.notifyDataSetChanged();
				break;
			case 2:
				tv_replace.setTextColor(Color.parseColor("#0F8BFF"));
				v_replace.setVisibility(View.VISIBLE);
				mList.clear();
				mList.addAll(relationList);
				ycPlatenDataInfoListAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YCPlatenDataInfoListModle ycPlatenDataInfoListModle = mList.get(position);
		// Only relation rows (type 2) open a detail screen. The screen receives both the row,
		// which holds its parsed supportLists, and the parent list model.
		if (ycPlatenDataInfoListModle.type == 2) {
			Intent intent = new Intent(this, RelationListInfoActivity.class);
			intent.putExtra("ycPlatenDataInfoListModle", ycPlatenDataInfoListModle);
			intent.putExtra("ycPlatenDataListModle", ycPlatenDataListModle);
			startActivity(intent);
		}
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	//设置头部row
	public void setHeadData() {
		if (bomInfo != null) {
			tv_material.setText(bomInfo.mat_name);
			if (!StringUtil.isEmpty(bomInfo.pic_first)) {
				MyUILUtils.displayImage(bomInfo.pic_first, img_materialFJ);
			} else {
				MyUILUtils.displayImage("drawable://" + R.mipmap.default_material_image, img_materialFJ);
			}
			tv_drawingno.setText(bomInfo.mat_draw_num);
			tv_state.setText(bomInfo.tech_tree_digit_code);
			tv_qty.setText(bomInfo.per_demand_qty);
		}
	}

	//列表
	protected void getProductActionGetYuChaiBomList() {
		showLoadDialog();
		Paramats paramats = new Paramats("ProductAction.GetYuChaiBomContent", mUser.rentid);
		// The BOM id is always sent; the state parameter is added only when the list entry has
		// one.
		paramats.setParameter("bomId", ycPlatenDataListModle.id);
		if (ycPlatenDataListModle.state != null) {
			paramats.setParameter("state", ycPlatenDataListModle.state);
		}
		new ApiCaller2(new GetProductActionGetYuChaiBomList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	//列表
	private class GetProductActionGetYuChaiBomList extends DefaultHttpCallback {
		public GetProductActionGetYuChaiBomList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// The lists are cleared before parsing, so a reload never mixes old and new rows.
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			mList.clear();
			accessoryList.clear();
			relationList.clear();
			if (returnValue != null) {
				try {
					YCPlatenDataInfoListModle ycBomInfoEntity = returnValue.getPerson("ycBomInfoEntity", YCPlatenDataInfoListModle.class);
					// The payload is nested: ycBomInfoEntity.data is a JSON string whose bom_info
					// field is itself a JSON string, so it is parsed twice. data is parsed again
					// for the accessory and relation lists.
					bomInfo = JSON.parseObject(JSON.parseObject(ycBomInfoEntity.data, YCPlatenDataInfoListModle.class).bom_info, YCPlatenDataInfoListModle.class);
					if (bomInfo != null) {
						JSONArray jsonArray = JSON.parseArray(bomInfo.pic_list);
						bomInfo.picLists.clear();
						// picLists puts pic_first first, then adds each pic_list entry that
						// differs from it. For example, pic_first "a" with pic_list ["a","b"]
						// gives ["a","b"].
						if (!StringUtil.isEmpty(bomInfo.pic_first)) {
							bomInfo.picLists.add(bomInfo.pic_first);
						}
						for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
							if (!StringUtil.isSame(bomInfo.pic_first, jsonArray.get(i).toString())) {
								bomInfo.picLists.add(jsonArray.get(i).toString());
							}
						}
					}
					List<YCPlatenDataInfoListModle> accessory = JSON.parseArray(JSON.parseObject(ycBomInfoEntity.data, YCPlatenDataInfoListModle.class).accessory_list, YCPlatenDataInfoListModle.class);
					List<YCPlatenDataInfoListModle> relation = JSON.parseArray(JSON.parseObject(ycBomInfoEntity.data, YCPlatenDataInfoListModle.class).relation_list, YCPlatenDataInfoListModle.class);
					if (accessory != null) {
						accessoryList.addAll(accessory);
					}
					if (relation != null) {
						relationList.addAll(relation);
					}
					for (int i = 0; i < accessoryList.size(); i++) {
						accessoryList.get(i).type = 1;
					}
					for (int i = 0; i < relationList.size(); i++) {
						relationList.get(i).type = 2;
						// Each relation row carries its own support_list as a JSON string. It is
						// parsed into supportLists here, and the list is cleared first so the row
						// never holds stale entries.
						List<YCPlatenDataInfoListModle> support = JSON.parseArray(relationList.get(i).support_list, YCPlatenDataInfoListModle.class);
						relationList.get(i).supportLists.clear();
						if (support != null) {
							relationList.get(i).supportLists.addAll(support);
						}
					}
					mList.addAll(accessoryList);
				} catch (Exception e) {
					ToastUtil.showmToast(YCPlatenDataInfoListActivity.this, e.toString());
				}
				ycPlatenDataInfoListAdapter.notifyDataSetChanged();
				setHeadData();
				lr_title.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, getString(R.string.server_error));
			}
			// On failure all three lists are emptied and the title row is still shown, so the
			// screen displays empty tabs instead of old data.
			mList.clear();
			accessoryList.clear();
			relationList.clear();
			ycPlatenDataInfoListAdapter.notifyDataSetChanged();
			lr_title.setVisibility(View.VISIBLE);
		}
	}

	//提取零件
	protected void getProductActionPickYuChaiProdInfo() {
		showLoadDialog();
		Paramats paramats = new Paramats("ProductAction.PickYuChaiProdInfo", mUser.rentid);
		// The extract request sends only the drawing number of the entry passed from the list
		// screen. Its callbacks just report the server message and do not change any list.
		paramats.setParameter("drawingno", ycPlatenDataListModle.mat_draw_num);
		new ApiCaller2(new GetProductActionPickYuChaiProdInfo(YCPlatenDataInfoListActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	//提取零件
	private class GetProductActionPickYuChaiProdInfo extends DefaultHttpCallback {
		public GetProductActionPickYuChaiProdInfo(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// Set before the response is parsed, so the extract button works again even if the
			// response cannot be read.
			isButtonClick = true;
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, returnValue.Message);

			} else {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, getString(R.string.server_error));
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isButtonClick = true;
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, returnValue.Message);

			} else {
				ToastUtil.showToast(YCPlatenDataInfoListActivity.this, getString(R.string.server_error));
			}
		}
	}
}
