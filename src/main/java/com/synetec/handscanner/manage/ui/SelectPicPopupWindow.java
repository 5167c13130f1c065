/*
 * Full-screen bottom popup that shows one of three panels, chosen by the constructor: a warehouse
 * picker loaded from the server (pag == 1), a photo-status filter (any other pag), or a read-only
 * price and stock panel built from two lists. Picks in the first two panels are sent as a local
 * broadcast with action "jason.broadcast.Conversation", carrying cangId/cangName or paiId/paiName
 * plus isCang "1" or "2" so receivers can tell which filter changed. Each constructor runs an init
 * method first, because it assigns mMenuView, which setContentView and the touch listener then
 * use. In the warehouse path, initView1 calls getCang, which posts the request; the callback fills
 * cangModle and listView, and the click handler later reads cangModle back.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.YC_yPAdapter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.GetCang;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.YC_yPModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow extends PopupWindow {

	private ListView listView;
	private View mMenuView;
	LocalBroadcastManager lbm;
	/**
	 * Assigned only in the success callback, and the click handler reads it for rows at position 2
	 * or above; those rows appear only after a response with state 1 has filled the list.
	 */
	GetCang cangModle;
	/**
	 * Either passed in by the caller or created lazily in getCang; it is shown before the request
	 * and dismissed in both callbacks.
	 */
	Dialog loadDialog;
	Context context;
	private RelativeLayout layoutBack;
	/**
	 * rentid, chainid, userid and userToken are used only as request parameters in getCang; the
	 * list-based constructor leaves them null.
	 */
	String rentid;
	String chainid;
	String userid;
	String userToken;



	/**
	 * When pag is 1, getCang casts context to BaseActivity, so the caller must pass a BaseActivity
	 * in that case.
	 */
	public SelectPicPopupWindow(Activity context, int pag, String rentid, String chainid, String userid, String userToken,Dialog loadDialog) {
		super(context);
		lbm = LocalBroadcastManager.getInstance(context);
		this.context = context;
		this.chainid = chainid;
		this.rentid = rentid;
		this.userid = userid;
		this.userToken = userToken;
		this.loadDialog = loadDialog;
		if(pag == 1){
			initView1();
		}else{
			initView2();
		}
   		   // 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout, relative to mMenuView, marks where the panel begins. For
				// example, if the panel top is 800 px, releasing a touch at y = 500 dismisses the
				// popup. Returning true consumes every touch on the dimmed backdrop.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * 营促
	 * @param context
	 * @param dtProds
	 * @param dtStks
	 */
	public SelectPicPopupWindow(Context context, List<YC_yPModle> dtProds, List<YC_yPModle> dtStks) {
		// Makes no server call and sets no request fields; the panel comes entirely from the two
		// lists.
		super(context);
		lbm = LocalBroadcastManager.getInstance(context);
		this.context = context;
		initViewYC_yP(dtProds, dtStks);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void initView1(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater
				.inflate(R.layout.alert_dialog01, null);
		listView = (ListView)mMenuView.findViewById(R.id.listView);
		layoutBack = (RelativeLayout)mMenuView.findViewById(R.id.relative01);
		layoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// getCang runs before the item listener is attached. The list stays empty until the
		// asynchronous response replaces the adapter.
		getCang();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map as follows: 0 is the hint row and does nothing, 1 is "不分仓" sent with
				// cangId "0", and any later row maps to warehouse index position - 2. For example,
				// position 4 sends the third warehouse (index 2).
				if(position==0){
					// 提示行，不做选择
				}else if(position == 1){
					Intent intent = new Intent(
							"jason.broadcast.Conversation");
					intent.putExtra("cangId","0");// 仓库id
					intent.putExtra("cangName","不分仓");//仓库name
					intent.putExtra("isCang", "1");
					lbm.sendBroadcast(intent);
					dismiss();
				}else{
					Intent intent = new Intent(
							"jason.broadcast.Conversation");
					intent.putExtra("cangId",cangModle.getItems().
							get(0).getValue().get(position - 2).getId()+"");// 仓库id
					intent.putExtra("cangName",cangModle.getItems().
							get(0).getValue().get(position - 2).getName()+"");//仓库name
					intent.putExtra("isCang", "1");
					lbm.sendBroadcast(intent);
					dismiss();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	public void initView2(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater
				.inflate(R.layout.alert_dialog01, null);
		listView = (ListView)mMenuView.findViewById(R.id.listView);
		layoutBack = (RelativeLayout)mMenuView.findViewById(R.id.relative01);
		layoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Three fixed rows, so positions 0 to 2 cover every possible click.
		List<String> paiList = new ArrayList<>();
		paiList.add("全部");
		paiList.add("已拍照");
		paiList.add("待拍照");

		ArrayAdapter<String> paiAdapter = new ArrayAdapter<>(context, R.layout.item_text, paiList);
		listView.setAdapter(paiAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("手机助手打印--","发送拍照id广播position"+position);
				Intent intent = new Intent(
						"jason.broadcast.Conversation");
				// paiId is "" for all items, "1" for photographed and "0" for pending. isCang "2"
				// separates these broadcasts from the warehouse ones, which use "1".
				if(position==0){
					intent.putExtra("paiId","");
					intent.putExtra("paiName","全部");
					intent.putExtra("isCang", "2");
				}else if(position == 1){
					intent.putExtra("paiId","1");
					intent.putExtra("paiName","已拍照");
					intent.putExtra("isCang", "2");
				}else if(position == 2) {
					intent.putExtra("paiId", "0");
					intent.putExtra("paiName", "待拍照");
					intent.putExtra("isCang", "2");
				}

				lbm.sendBroadcast(intent);
				dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 营促
	 */
	public void initViewYC_yP(List<YC_yPModle> dtProds, List<YC_yPModle> dtStks) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_yc_yp, null);

		TextView tv_close = mMenuView.findViewById(R.id.tv_X);
		TextView tv_serviceMoney = mMenuView.findViewById(R.id.tv_serviceMoney);
		TextView tv_wholesaleMoney = mMenuView.findViewById(R.id.tv_wholesaleMoney);
		TextView tv_retailMoney = mMenuView.findViewById(R.id.tv_retailMoney);
		ListView listView = mMenuView.findViewById(R.id.lv);

		// Only dtStks feeds the list. If it is null or empty, the adapter gets an empty list.
		List<Object> data = new ArrayList<>();
		data.clear();
		if(dtStks != null && dtStks.size() !=0){
			data.addAll(dtStks);
		}
		listView.setAdapter(new YC_yPAdapter(context,data));

		// Only the first dtProds element supplies the three prices. If dtProds is null or empty,
		// the text views keep whatever the layout sets.
		if(dtProds != null && dtProds.size() !=0){
			tv_serviceMoney.setText(dtProds.get(0).standbyprice1);
			tv_wholesaleMoney.setText(dtProds.get(0).wholesaleprice);
			tv_retailMoney.setText(dtProds.get(0).retailprice);
		}

		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Reuses the caller's dialog if one was given. The dialog is not shown when the host activity
	 * is finishing, since showing a dialog on a finishing window can fail.
	 */
	public void getCang() {
		if (loadDialog == null) {
			loadDialog = DialogUtil
					.createLoadingDialog(context,
							context.getString(R.string.wait));
		}
		if (loadDialog != null
				&& !((BaseActivity) context)
				.isFinishing()) {
			loadDialog.show();
		}
		// rentid is passed both to the Paramats constructor and as a named parameter.
		Paramats paramats = new Paramats("GetStoresList", rentid);
		paramats.setParameter("rentid", rentid);
		paramats.setParameter("chainId", chainid);
		paramats.setParameter("userid", userid);
		paramats.setParameter("usertoken",userToken);
		// The reply is delivered to ActivityCutMainAddListener below, which updates this popup's
		// list.
		new ApiCaller2(new ActivityCutMainAddListener(context)).entrace(
				Constant.getErpUrl(context), paramats, context,false);
	}

	/**
	 * As a non-static inner class, it writes the outer cangModle and listView directly.
	 */
	class ActivityCutMainAddListener extends DefaultHttpCallback {

		public ActivityCutMainAddListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String info) {
			// The loading dialog is dismissed first, whatever the parse result turns out to be.
			if (loadDialog != null
					&& !((BaseActivity) context)
					.isFinishing()) {
				loadDialog.dismiss();
			}

			cangModle = MyGsonUtils.parseJSON(info, GetCang.class);
			// Only state 1 fills the list; any other state leaves it empty with no message. Only
			// the first entry of items is read. The rows are built as the hint, then "不分仓", then
			// warehouse names in server order, which matches the offset of 2 in the click handler.
			if(cangModle.getState()==1){
				List<String> cangList = new ArrayList<>();
				cangList.add("请选择仓库");
				cangList.add("不分仓");
				for(int i=0;i<cangModle.getItems().get(0).getValue().size();i++){
					cangList.add(cangModle.getItems().get(0).getValue().get(i).getName());
				}
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.item_text, cangList);
				listView.setAdapter(arrayAdapter);
			}
		}
		@Override
		public void onResponseFailed(String info) {
			if (loadDialog != null
					&& !((BaseActivity) context)
					.isFinishing()) {
				loadDialog.dismiss();
			}
			// If the failure body parses as ReturnValue, its Message is shown; otherwise the
			// generic server_error string is shown.
			ReturnValue v = GsonUtil.getPerson(info, ReturnValue.class);
			if (v != null) {
				ToastUtil.showToast(context.getApplicationContext(),
						v.Message);
			} else {
				ToastUtil.showToast(context.getApplicationContext(),
						context.getString(R.string.server_error));
			}
		}
	}
}
