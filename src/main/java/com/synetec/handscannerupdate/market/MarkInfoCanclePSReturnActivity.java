/*
 * Shows the sales detail lines of one customer document as a paged, pull-to-refresh list and
 * submits the lines the user marks as a sales cancellation. getXiaoInfo loads pages of rows into
 * jiJianModles, and each row gets a User at the same index in users that holds its checked flag,
 * typed quantity and chosen reason, so the two lists must stay the same length. A row is marked by
 * its checkbox or by typing a positive quantity. Tapping a row's reason field fetches a reason
 * list for a popup, and a broadcast carrying a reason name and id fills in the row last tapped.
 * scanProductForOrder sends every marked row, then hands the returned return_id back to the caller
 * as the result and closes.
 */
package com.synetec.handscannerupdate.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.XiaoDetailsModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouJiJianModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkInfoCanclePSReturnActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	RelativeLayout rl_back;
	TextView title;
	TextView	tv_ok;
	TextView tv_cancel;
	XListView xlistView;
	MyAdapter mAdapter;
	/**
	 * One-based page index sent as PageIndex; reset to 1 on refresh and increased before each
	 * load-more request.
	 */
	int page=1;
	/**
	 * Tells GetXiaoInfo how to apply the next response: 1 replaces the list (first load or
	 * pull-to-refresh), 2 appends after a load-more.
	 */
	int isRefLodPag=1;
	List<XiaoShouJiJianModle> jiJianModles=new ArrayList<XiaoShouJiJianModle>();
	/**
	 * Per-row editing state, index-aligned with jiJianModles; every code path that adds rows adds
	 * the same number of blank User entries.
	 */
	List<User> users = new ArrayList<User>();
	/**
	 * Ids are added on every mark, so typing "1" then "12" adds the same id twice, and remove
	 * drops only one occurrence.
	 */
	List<String> listCheck=new ArrayList<String>();
	public String customerid;	//客户id
	public String psDocnoId;	//单据Id
	public String return_id;	//退货Id
	/**
	 * Cleared on the first submit tap and set again when the request answers or when nothing is
	 * selected, so only one submit request is in flight.
	 */
	private boolean isButtonClick=true;    //提交按钮是否可点击
	/**
	 * Row whose reason popup was opened last; the broadcast receiver writes the chosen reason into
	 * this index.
	 */
	int selectNowPosition;
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume for the action the reason choice arrives on; onDestroy
		// unregisters it.
		IntentFilter filter=new IntentFilter();
		filter.addAction("jason.broadcast.LS");
		lbm.registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver!=null) {
			lbm.unregisterReceiver(broadcastReceiver);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_info_cancle_psreturn);
		// psDocnoId and customerid go into both the list and the submit requests, while return_id
		// is sent only on submit.
		customerid=getIntent().getStringExtra("customerid");
		psDocnoId=getIntent().getStringExtra("psDocnoId");
		return_id = getIntent().getStringExtra("return_id");
		initView();
	}
	
	public void initView() {
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		title= (TextView) findViewById(R.id.title);
		tv_ok=(TextView) findViewById(R.id.tv_ok);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		xlistView=(XListView) findViewById(R.id.xlistView);
		rl_back.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		xlistView.setPullRefreshEnable(true);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this);
		title.setText("销售取消");
		// The adapter is only attached to the list once the first page arrives.
		mAdapter=new MyAdapter();
		getXiaoInfo(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
			break;
			
			case R.id.tv_ok:
				// Taps made while a submit is pending only show the loading dialog again.
				if(isButtonClick){
                    isButtonClick=false;
                    scanProductForOrder("");
                }else{
                    showLoadDialog();
                }
			break;
			default:
				break;

        }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	
	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1 and replaces the rows.
		isRefLodPag=1;
		page=1;
		getXiaoInfo(1);
	}
	
	@Override
	public void onLoadMore() {
		isRefLodPag=2;
		// Example: after two pages, page becomes 3 and that page's rows are appended.
		page+=1;
		getXiaoInfo(page);
	}
	
	/**
	 * 销售信息
	 */
	public void getXiaoInfo(int page) {
		showLoadDialog();
		Paramats paramats = new Paramats("PlanAction.GetCustomerSales", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("customer_id", customerid);
		paramats.setParameter("id", psDocnoId);
		Pager pager = new Pager();
		pager.PageIndex = page;
		// Ten rows per page; a load-more that returns none reports -2 to the list instead of a row
		// count.
		pager.PageSize=10;
		paramats.Pager= pager;
		new ApiCaller2(new GetXiaoInfo(this)).entrace(Constant.getErpUrl(this), paramats,this,false);
	}
	
	/**
	 * Applies a page of dtSalSaleDetials rows according to isRefLodPag and stops the list's
	 * refresh and load-more indicators.
	 */
	private class GetXiaoInfo extends DefaultHttpCallback {
		public GetXiaoInfo(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String json) {
			dismissLoadDialog();
			ReturnValue returnValue=MyGsonUtils.parseJSON(json, ReturnValue.class);
			// The adapter is attached on the first response, so any error caught below still
			// leaves the list attached.
			if (xlistView.getAdapter()==null) {
				xlistView.setAdapter(mAdapter);
			}
			// Any exception while reading or applying the rows is caught and ignored.
			try {
				if(isRefLodPag==1){
					jiJianModles.clear();
					jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
					xlistView.setAdapter(mAdapter);
					xlistView.stopRefresh();
					xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
					xlistView.stopLoadMore();
					users.clear();
					// Rebuilds users with one unchecked, empty entry per row, so all typed
					// quantities and reasons are lost on refresh.
					for (int i = 0; i < jiJianModles.size(); i++) {
						User s=new User(false,"","","");
						users.add(s);
					}
				}else if(isRefLodPag==2){
					if (returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size()==0) {
						xlistView.setResult(-2);
						xlistView.stopLoadMore();
					}else{
						// Blank User entries are added before the rows themselves, keeping both
						// lists the same length once the rows are appended.
						for (int i = 0; i < returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size(); i++) {
							User s=new User(false,"","","");
							users.add(s);
						}
						jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
						mAdapter.notifyDataSetChanged();
						xlistView.stopRefresh();
						xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
						xlistView.stopLoadMore();
					}
				}
			} catch (Exception e) {
			}
		}
		
		@Override
		public void onResponseFailed(String json) {
			// Shows the server's message when the body parses, otherwise a generic server error,
			// then stops both list indicators.
			ReturnValue returnValue=GsonUtil.getPerson(json, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(MarkInfoCanclePSReturnActivity.this, returnValue.Message);
			}else {
				ToastUtil.showToast(MarkInfoCanclePSReturnActivity.this, getString(R.string.server_error));
			}
			dismissLoadDialog();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
		}
	}

	/**
	 * Holds a row's checked flag, the quantity text as typed, the reason name shown and the reason
	 * id sent on submit.
	 */
	class User{
		boolean isCheck;
		String et_str;
		String tuiHuoRemark;
		String tuiHuoRemarkId;
		public User(boolean m,String last,String Remark,String RemarkId){
			this.isCheck=m;
			this.et_str=last;
			this.tuiHuoRemark=Remark;
			this.tuiHuoRemarkId = RemarkId;
		}
		
	}
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The row count comes only from jiJianModles; users is read at the same positions and
			// must be at least as long.
			return jiJianModles.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1,ViewGroup arg2) {
			// A fresh row view and fresh listeners are built on every call, each capturing this
			// call's position.
			final ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(MarkInfoCanclePSReturnActivity.this).inflate(R.layout.item_u_jijian_cancel, null);
			holder.check = (CheckBox) view.findViewById(R.id.check);
			holder.img_image = (ImageView) view.findViewById(R.id.img_image);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_numsround = (TextView) view.findViewById(R.id.tv_numsround);                  //圆图标
			holder.tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
			holder.tv_danWei = (TextView) view.findViewById(R.id.tv_danWei);
			holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
			holder.tv_jiaGe= (TextView) view.findViewById(R.id.tv_jiaGe);
			holder.tv_cang= (TextView) view.findViewById(R.id.tv_cang);
			holder.relative02  = (RelativeLayout) view.findViewById(R.id.relative02);
			holder.tv_docno = (TextView) view.findViewById(R.id.tv_docno);
			holder.relative03  = (RelativeLayout) view.findViewById(R.id.relative03);
			holder.relative04  = (RelativeLayout) view.findViewById(R.id.relative04);
			holder.tv_xiao_nums = (TextView) view.findViewById(R.id.tv_xiao_nums);
			holder.tv_yiTuiNums = (TextView) view.findViewById(R.id.tv_yiTuiNums);
			holder.et_quXiaoNums = (EditText) view.findViewById(R.id.et_quXiaoNums);
			holder.tv_quXiaoRemark = (TextView) view.findViewById(R.id.tv_quXiaoRemark);
			holder.tv_xiao_cang = (TextView) view.findViewById(R.id.tv_xiao_cang);
			holder.tv_xiao_huoJia = (TextView) view.findViewById(R.id.tv_xiao_huoJia);
			holder.tv_xiao_danJia = (TextView) view.findViewById(R.id.tv_xiao_danJia);
			holder.tv_xiao_jinEr = (TextView) view.findViewById(R.id.tv_xiao_jinEr);

			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the flag in users rather than reading the CheckBox, so the stored
					// state stays the source of truth for redraws and submit.
					if(!users.get(position).isCheck){
						users.get(position).isCheck=true;
						listCheck.add(jiJianModles.get(position).getId());
					}else{
						users.get(position).isCheck=false;
						listCheck.remove(jiJianModles.get(position).getId());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			holder.tv_quXiaoRemark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadDialog();
					// Fetches the reason list each time the field is tapped; on success the row is
					// recorded in selectNowPosition before the popup opens.
					getXiaoTuiList(new GetXiaoTuiListRequestResult() {
						@Override
						public void sucess(List<Map<String, Object>> mTuiHuoRemark) {
							dismissLoadDialog();
							selectNowPosition = position;
							SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(MarkInfoCanclePSReturnActivity.this,13,mTuiHuoRemark);
							selectPicPopupWindow03.showAtLocation((View) findViewById(R.id.tv_quXiaoRemark), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
						@Override
						public void failue() {
							dismissLoadDialog();
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			holder.relative02.setVisibility(View.GONE);           //采购数量隐藏
			holder.relative03.setVisibility(View.VISIBLE);        //销售信息
			holder.relative04.setVisibility(View.VISIBLE);		//销售内容
			// Labels are built from the row's fields; the shelf label is always shown without a
			// value.
			holder.tv_xiao_nums.setText("销售数量："+jiJianModles.get(position).getQty());
			holder.tv_yiTuiNums.setText("已退数：" +jiJianModles.get(position).getReturnqty());
			holder.tv_xiao_cang.setText("仓库："+jiJianModles.get(position).getStorename());
			holder.tv_xiao_huoJia.setText("货架：");
			holder.tv_xiao_danJia.setText("单价："+jiJianModles.get(position).getPrice());
			holder.tv_xiao_jinEr.setText("金额：" + jiJianModles.get(position).getAmt());
			
			// A row with an empty default image shows the bundled placeholder; otherwise the image
			// is loaded from the row's value.
			if("".equals(jiJianModles.get(position).getDefaultimage())){
				holder.img_image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.a11111111));
			}else {
				MyUILUtils.displayImageNoAnim(jiJianModles.get(position).getDefaultimage(), holder.img_image);
			}
			holder.tv_name.setText(jiJianModles.get(position).getProdcode()+" "+jiJianModles.get(position).getProdname());
			holder.tv_nameInfo.setText(jiJianModles.get(position).getDrowingno()+" "+jiJianModles.get(position).getSpec()
					+" "+jiJianModles.get(position).getProdarea()+" "+ jiJianModles.get(position).getFitcar()
					+" "+jiJianModles.get(position).getStorename());

			holder.et_quXiaoNums.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// setText at the end of getView fires this watcher with the stored value; the
					// equality check turns that into a no-op.
					if(!StringUtil.isSame(s.toString(),users.get(position).et_str)){
						try {
							// Example: "2" marks the row, "0" unmarks it, and an empty or
							// non-numeric text throws inside parseDouble and unmarks it in the
							// catch.
							if (Double.parseDouble(s.toString())>0&&!"".equals(s.toString())) {
								users.get(position).isCheck=true;
								listCheck.add(jiJianModles.get(position).getId());
							} else {
								users.get(position).isCheck=false;
								listCheck.remove(jiJianModles.get(position).getId());
							}
							// Updates this row's checkbox so it shows the new state.
							holder.check.setChecked(users.get(position).isCheck);
						} catch (Exception e) {
							users.get(position).isCheck=false;
							listCheck.remove(jiJianModles.get(position).getId());
						}
						// The typed text is stored whether or not it parsed, and submit sends this
						// text as the quantity.
						users.get(position).et_str=s.toString();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Rows sharing a docno show it only on the first of a run, e.g. docnos A, A, B show,
			// hide, show; this groups correctly only when equal docnos are adjacent.
			if (position==0) {
				holder.tv_docno.setVisibility(View.VISIBLE);
			}else if(jiJianModles.get(position).docno.equals(jiJianModles.get(position-1).docno)){
				holder.tv_docno.setVisibility(View.GONE);
			}else{
				holder.tv_docno.setVisibility(View.VISIBLE);
			}
			holder.tv_docno.setText(jiJianModles.get(position).docno);
			holder.et_quXiaoNums.setText(users.get(position).et_str);
			// Restored after the quantity so that the stored flag is what the checkbox finally
			// shows.
			holder.check.setChecked(users.get(position).isCheck);
			holder.tv_quXiaoRemark.setText(users.get(position).tuiHuoRemark);
			return view;

			
		}
	}

	class ViewHolder{
		CheckBox check;
		ImageView img_image;
		TextView tv_name;
		TextView tv_numsround;
		TextView tv_nameInfo;
		TextView tv_danWei,tv_jiaGe;
		TextView tv_cang;
		TextView tv_nums;
		RelativeLayout relative02;
		TextView tv_docno;
		RelativeLayout relative03;
		RelativeLayout relative04;
		TextView tv_xiao_nums, tv_yiTuiNums;
		EditText et_quXiaoNums;
		TextView tv_quXiaoRemark;
		TextView tv_xiao_cang;
		TextView tv_xiao_huoJia;
		TextView tv_xiao_danJia;
		TextView tv_xiao_jinEr;
	}
	
	/**
	 * 提交销售取消
	 * @param code
	 */
	public void scanProductForOrder(String code){
		showLoadDialog();
		// Sends the cancellation of the marked rows for this document and customer with is_audit
		// "0" and empty store and barcode values.
		Paramats paramats = new Paramats("PlanAction.SaleCancel", mUser.rentid);
		paramats.setParameter("id", psDocnoId);
		paramats.setParameter("customer_id", customerid);
		paramats.setParameter("is_audit","0");
		paramats.setParameter("storeId","");
		paramats.setParameter("barCode","");//商品条码
		// return_id is sent after passing through StringUtil.subZeroAndDot.
		paramats.setParameter("return_id", StringUtil.subZeroAndDot(return_id));//退货
		code = StringUtil.parseEmpty(code);
		StringUtil.isContain(code.toLowerCase(),"http");
		paramats.setParameter("isQpyunBarcode","1");
		List<XiaoDetailsModle> detailsModles=new ArrayList<>();
		// Builds one detail per row whose flag in users is set, carrying the detail id, reason id,
		// typed quantity and mid.
		for (int i = 0; i < jiJianModles.size(); i++) {
			if (users.get(i).isCheck) {
				XiaoDetailsModle modle=new XiaoDetailsModle();
				modle.detailId = jiJianModles.get(i).getId(); //销售明细id
				modle.reasonId = users.get(i).tuiHuoRemarkId; //退货原因ID
				modle.qty = users.get(i).et_str;      	//退货数量
				modle.mid = jiJianModles.get(i).mid;
				detailsModles.add(modle);
			}
		}
		// With no marked rows, no request is made and the submit button is enabled again.
		if(detailsModles.size()>0){
			paramats.setParameter("details", JSON.toJSONString(detailsModles));
		}else {
			ToastUtil.showToast(getApplicationContext(), "还没有选择配件");
			isButtonClick=true;
			return ;
		}
		new ApiCaller2(new OnHttpListener(){
			@Override
			public void onResponseSuccess(String json) {
				// The button is enabled again on every response; the screen closes only when the
				// body parses.
				isButtonClick=true;
				dismissLoadDialog();
				ReturnValue person = GsonUtil.getPerson(json,ReturnValue.class);
				if (person!=null) {
					ToastUtil.showToast(getApplicationContext(), person.Message);
					// The return_id read from the response data is passed back to the caller with
					// RESULT_OK.
					String returnId = person.getDataFieldValue("return_id");
					Intent intent = new Intent();
					intent.putExtra("return_id",returnId);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
			@Override
			public void onResponseFailed(String json) {
				isButtonClick=true;
				dismissLoadDialog();
				ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
				if (returnValue != null) {
					if(!StringUtil.isEmpty(returnValue.Message)){
						ToastUtil.showToast(getApplicationContext(), returnValue.Message);
					}
				}
			}
			@Override
			public void onRequestPrepared() {
				dismissLoadDialog();
			}
		}).entrace(Constant.getErpUrl(this), paramats,this,false);
	}

	/**
	 * Copies the zhangName and zhangId extras into the reason of the row at selectNowPosition, and
	 * the redraw shows the new name in that row.
	 */
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String zhangName=intent.getStringExtra("zhangName");
			String zhangId=intent.getStringExtra("zhangId");
			users.get(selectNowPosition).tuiHuoRemark=zhangName;
			users.get(selectNowPosition).tuiHuoRemarkId=zhangId;
			mAdapter.notifyDataSetChanged();
		}
	};
	
}
