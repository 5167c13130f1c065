/*
 * Shows the detail lines of one stock-check document and lets the user record counted quantities
 * by scanning, searching or tapping a line, then submits the counts to the ERP server as a save or
 * an audit. Lines come either from a local JSON cache or from the GetStkCheckDetail call, and are
 * held in newPanAllModles_All. setDataFirst compares each line's counted quantity with its book
 * quantity and sorts the lines into uncounted, surplus, shortage and balanced lists; one adapter
 * shows whichever list matches the visible tab underline. Each edit changes a working line, reruns
 * setDataFirst, and copies the quantity into the snapshot mListAllTemps, which is cached in
 * SharedPreferences under userid plus docno until a successful submit clears it.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.MyNewPanAllModle;
import com.synetec.handscannerupdate.mymodle.MyNewPanBCModle;
import com.synetec.handscannerupdate.mymodle.NewPanAllModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.activity.OccupationNumsActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewPanInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView lv_listView;
	RelativeLayout rl_back;
	TextView tv_all,title;
	TextView tv_pan_All,tv_pan_ying,tv_pan_kui,tv_pan_ping;
	/**
	 * Underline views under the four tab labels. Their visibility is the only record of the
	 * selected tab, and it is read by the adapter, by item clicks and by every edit method.
	 */
	View view_pan_all,view_pan_ying,view_pan_kui,view_pan_ping;
	/**
	 * Bottom-bar counters of counted and uncounted lines, filled by setBootmDatas. tv_shenHe
	 * starts the audit.
	 */
	TextView tv_yiPan,tv_weiPan,tv_shenHe;
	/**
	 * Search and scan box. Every counted scan also writes the matched code here, so the user sees
	 * what was used.
	 */
	EditText et_editText;
	ImageView img_saoMaTianJia;
	/**
	 * rl_saoVisible holds the scan controls and is shown only in editable state 1.
	 */
	RelativeLayout rl_search,rl_saoVisible;
	LinearLayout lr_bootm;
	/**
	 * A single adapter serves all four tabs. It picks its list from the visible underline view, so
	 * a tab switch only needs setHeadDatas and notifyDataSetChanged.
	 */
	MyAdapter myAdapter;
	/**
	 * Document header from the launching intent. Its id is sent as mid when loading details and as
	 * id when auditing, and userid plus docno forms the SharedPreferences key of the local cache.
	 */
	HjInventoryInformationList mHjInventoryInformationList;
	/**
	 * Working list of detail lines. It is reordered in place (uncounted lines first, a scanned
	 * line to index 0), replaced by search and sort results, and shown in the All tab; newBC and
	 * setShenHeDatas send it to the server.
	 */
	List<NewPanAllModle> newPanAllModles_All=new ArrayList<>();
	/**
	 * Surplus, shortage, balanced and uncounted rows, rebuilt from newPanAllModles_All by every
	 * setDataFirst call. They are new MyNewPanAllModle objects, so edits made from these tabs are
	 * written back by finding the working line with the same prodid and whid.
	 */
	List<MyNewPanAllModle> myNewPanAllModles_Ying=new ArrayList<>();
	List<MyNewPanAllModle> myNewPanAllModles_Kui=new ArrayList<>();
	List<MyNewPanAllModle> myNewPanAllModles_Ping=new ArrayList<>();
	List<MyNewPanAllModle> myNewPanAllModles_Wei=new ArrayList<>();
	/**state 1代表可以编辑，2代表单据完成进入不可编辑的*/
	int state;
	/**
	 * Double-submit guard. It is cleared when a save or audit request is sent, and set back to
	 * true in the SetShenHeDatas and NewBC callbacks on both success and failure.
	 */
	private boolean isButtonClick=true;
	
	TextView tv_cut;
	/**
	 * Preferences store for the scan flag, the cut-code mode and the per-document cache of counts.
	 */
	SharedPreferencesHelper sp;
	/**
	 * Filled from the state column of the first dtStkCheck row on load. When it equals "1", the
	 * adapter hides the swipe action that edits the shelf.
	 */
	String stateEdit="";//是否启用编辑货架 1代表停用 0代表启用
	/**=1表示已经开启扫码自动切单,=2 开启切单，没有放入购物车生成订单*/
	int isScanCutCode;
	//扫码的声音
	MediaPlayer mediaPlayer;
	// 用于存储边盘边扫
	List<NewPanAllModle> mListAllWhidTemps =new ArrayList<>();
	// 用于存储边盘边扫不同仓库
	List<MyNewPanAllModle> mListOtherWhidTemps =new ArrayList<>();
	//保存数据
	int isBaoCun;
	// 记录滑动的位置
	int currentOpen = -1;
	/**存在本地的Json的可编辑的全部数据*/
	List<NewPanAllModle> mListAllTemps =new ArrayList<>();
	//动态弹出框色--请求参数
	ArrayList<DynamicControlModle> dynamicModles;
	/**
	 * Saved search values keyed by field. getCheckInfoToDetailsId pairs them with dynamicModles;
	 * both arrive from the search screen under request code 100.
	 */
	Map<Integer,SaveSearchModel> map;//搜索的保存类实体--值的问题
	/**
	 * Totals computed by getAllInfo just before a save or audit request. They stay null until the
	 * first submit attempt.
	 */
	String checknum,checkamt,totaldetails;
	/**
	 * agreeRefundSkidDialog is the shelf-edit dialog from initDialog. While it is showing,
	 * setScanDatas writes scanned values into et_huojia instead of counting them.
	 */
	Dialog dialog,agreeRefundSkidDialog;
	/**
	 * Recreated by each initDialog call. Camera results with request code 199 also fill it.
	 */
	EditText et_huojia;//货架
	//全部参与计算的集合  不是加了搜索的就不参加
	List<NewPanAllModle> mListAlls=new ArrayList<>();
	/**
	 * Raw rows from the last filtered search. getCheckDatas reads only their id column, to pick
	 * lines out of the snapshot.
	 */
	List<Map<String, Object>> dtStkCheckDetials;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_u_newpaninfo);
		// The header extra must be present, because initView reads docno from it at once. A
		// missing state defaults to 0, which matches neither branch in initView, so the layout's
		// own visibilities stay.
		mHjInventoryInformationList=(HjInventoryInformationList) getIntent().getSerializableExtra("HjInventoryInformationList");
		state=getIntent().getIntExtra("state", 0);
		initView();
	}
			
	public void initView(){
		sp=new SharedPreferencesHelper(NewPanInfoActivity.this);
		// Set to 1 while this screen is alive and reset to 0 in onDestroy.
		sp.putInt("scan_local_serve", 1);
		// Read once here. setSouOrSao uses it to choose how a scanned code becomes the compared
		// barcode, so a change takes effect only when the screen is reopened.
		isScanCutCode=sp.getInt("isScanCutCode");
		rl_saoVisible=(RelativeLayout) findViewById(R.id.rl_saoVisible);
		lr_bootm=(LinearLayout) findViewById(R.id.lr_bootm);
		rl_back=(RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_search=(RelativeLayout) findViewById(R.id.rl_search);
		tv_cut=(TextView) findViewById(R.id.tv_cut);
		rl_search.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(butterknife.R.id.title);
		title.setText("盘点清单["+mHjInventoryInformationList.docno+"]");
		et_editText=(EditText) findViewById(R.id.et_editText);
		img_saoMaTianJia=(ImageView) findViewById(R.id.img_saoMaTianJia);
		tv_pan_All=(TextView) findViewById(R.id.tv_pan_All);
		tv_pan_ying=(TextView) findViewById(R.id.tv_pan_ying);
		tv_pan_kui=(TextView) findViewById(R.id.tv_pan_kui);
		tv_pan_ping=(TextView) findViewById(R.id.tv_pan_ping);
		tv_all=(TextView) findViewById(R.id.tv_all);
		view_pan_all=findViewById(R.id.view_pan_all);
		view_pan_ying=findViewById(R.id.view_pan_ying);
		view_pan_kui=findViewById(R.id.view_pan_kui);
		view_pan_ping=findViewById(R.id.view_pan_ping);
		lv_listView=(ListView) findViewById(R.id.lv_listView);
		tv_yiPan=(TextView) findViewById(R.id.tv_yiPan);
		tv_weiPan=(TextView) findViewById(R.id.tv_weiPan);
		tv_shenHe=(TextView) findViewById(R.id.tv_shenHe);
		findViewById(R.id.tv_print).setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_pan_All.setOnClickListener(this);
		tv_pan_ying.setOnClickListener(this);
		tv_pan_kui.setOnClickListener(this);
		tv_pan_ping.setOnClickListener(this);
		tv_shenHe.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_cut.setOnClickListener(this);
		img_saoMaTianJia.setOnClickListener(this);
		lv_listView.setOnItemClickListener(this);
		myAdapter=new MyAdapter();
		lv_listView.setAdapter(myAdapter);
		// Text confirmed in the search box is treated like a scan. It is first tried as a YC code;
		// when that lookup fails it is counted through setSouOrSao with pkNums empty, which adds
		// 1.
		BaseActivity.editSearchKey(NewPanInfoActivity.this, et_editText,
				new BaseResult() {

					@Override
					public void sucess(Object object) {
						// One-element array, so the inner callback can replace the code after
						// extracting it.
						final String[] barCode = new String[] { object.toString() };
						YCScanUtils.getInstence().setIsYC(NewPanInfoActivity.this, barCode[0],
								new YCScanUtils.YCScan_sucessOrError() {

									@Override
									public void sucess(YCModel model) {
										et_editText.setText("");
										et_editText.setText(model.barcode);
										setSouOrSaoYC(model);
									}

									@Override
									public void failue() {
										// For a URL on the host tested here, only the barid query
										// value is kept. For example ".../x?barid=ABC&k=1" becomes
										// "ABC&k=1" after the cut at "barid=", then "ABC" after
										// the cut at the first "&".
										if (barCode[0].toLowerCase()
												.contains("http")
												&& barCode[0]
														.toLowerCase()
														.contains(
																"www.yuchaizm.com")) {
											barCode[0] = barCode[0]
													.substring(barCode[0]
															.indexOf("barid=") + 6);
											if (barCode[0].indexOf("&") >= 0) {
												barCode[0] = barCode[0]
														.substring(
																0,
																barCode[0]
																		.indexOf("&"));
											}
										}
										et_editText.setText("");
										et_editText.setText(barCode[0]);
										// The extracted code also serves as originalCode, so the
										// text and regex matching in setSouOrSao work on the typed
										// value.
										setSouOrSao(barCode[0], "", barCode[0]);
									}
								});
					}

					@Override
					public void failue() {
					}
				});
		// State 1 (editable) shows the scan row and the audit button. State 2 (finished) hides
		// both but keeps the bottom bar visible.
		if(state==1){
			rl_saoVisible.setVisibility(View.VISIBLE);
			lr_bootm.setVisibility(View.VISIBLE);
			tv_shenHe.setVisibility(View.VISIBLE);
		}else if(state==2){
			rl_saoVisible.setVisibility(View.GONE);
			lr_bootm.setVisibility(View.VISIBLE);
			tv_shenHe.setVisibility(View.GONE);
		}
		// Runs last because it may call setDataFirst, which needs the views and adapter bound
		// above.
		getSharedpreferences();
	}
	/**
	 * Picks the speech engine by API level. onDestroy and setVoice use the same split, so init,
	 * speak and release stay on one engine. It is called after details load or a cache restore,
	 * not in onCreate.
	 */
	public void setBaiDuInstence(){
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			SpeechUtils.getInstance().initTTs(this);
		}else {
			BaiduSpeakUtils.getInstence().initTTs();
		}
	}
	/**
	 * Releases the sound player and the speech engine, and clears the scan flag set in initView.
	 */
	@Override
	protected void onDestroy() {
		if (mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			SpeechUtils.getInstance().onDestroy();
		}else {
			BaiduSpeakUtils.getInstence().onDestroy();
		}
		sp.putInt("scan_local_serve", 0);
		super.onDestroy();
	}
	/**
	 * Central click handler. Every branch falls through to the analytics call at the end.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			// isBaoCun counts setDataFirst runs, plus one when a cache is restored. Above 1 means
			// an edit, scan, sort or search happened after the first load, or cached counts were
			// restored, so the user is asked whether to save before leaving. The dialog is made
			// full screen width.
			if (isBaoCun>1) {
	        	final Dialog dialog=new Dialog(this, R.style.Theme_Transparent);
				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_u_godown, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.show();
				lisnerItemRuOrChuBC(view, dialog);
				Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
				dialog.getWindow().setAttributes(p); // 设置生效
			}else {
				finish();
			}
			break;
		case R.id.rl_search:
			// Opens the dynamic search screen with page key "16_1". Its result arrives in
			// onActivityResult with code 100 and triggers getCheckInfoToDetailsId.
			Intent intent=new Intent(NewPanInfoActivity.this,AllSearchDynamicActivity.class);
			intent.putExtra("pag", "16_1");
			startActivityForResult(intent, 100);
			break;
		// A tab is selected only by making its underline VISIBLE. setHeadDatas recolours the
		// labels from that state, and the adapter reads it again on notifyDataSetChanged. The next
		// three cases do the same for surplus, shortage and balanced.
		case R.id.tv_pan_All:
			view_pan_all.setVisibility(View.VISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			setHeadDatas();
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_pan_ying:
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.VISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			setHeadDatas();
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_pan_kui:
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.VISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			setHeadDatas();
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_pan_ping:
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.VISIBLE);
			setHeadDatas();
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_print:
			// Hands printing to the shared print helper with type 3, the document id and the
			// docno.
			BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(NewPanInfoActivity.this, null, 3,
					StringUtil.parseEmpty(mHjInventoryInformationList.id),
					StringUtil.parseEmpty(mHjInventoryInformationList.docno), "");
			break;
		case R.id.tv_shenHe:
			// The first permission check gates the confirmation dialog. A second check after
			// confirming decides between an audit and a plain save.
			BaseActivity.checkUpdataMobileRight(NewPanInfoActivity.this, mUser,  getResources().getString(
					R.string.ware_pan_module_code), getResources().getString(
					R.string.popedom_code_aduit), new CheckTight() {
				@Override
				public void sucess(String  resultStr) {
			    	// In this dialog the button labelled 确定 is the cancel button. The audit path
			    	// is therefore wired to setCancelClickListener, and the button labelled 取消
			    	// just closes the dialog.
			    	new SweetAlertDialog(NewPanInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("是否需要审核当前单据?")
					.setCancelText("确定")
					.setConfirmText("取消")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							BaseActivity.checkUpdataMobileRight(NewPanInfoActivity.this, mUser,  getResources().getString(
									R.string.ware_pan_module_code), getResources().getString(
									R.string.popedom_code_aduit), new CheckTight() {
								@Override
								public void sucess(String  resultStr) {
									// If uncounted lines are left, the user must first choose how
									// to treat them in the lisnerSh dialog. Otherwise the counts
									// are audited at once with an empty flag.
									if (myNewPanAllModles_Wei.size()>0) {
										Dialog dialog = new Dialog(NewPanInfoActivity.this, R.style.Theme_Transparent);
										View view = LayoutInflater.from(NewPanInfoActivity.this).inflate(R.layout.dialog_u_newpaninfo_sh, null);
										dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog.setContentView(view);
										dialog.show();
										lisnerSh(view, dialog);
										Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
										WindowManager.LayoutParams p = dialog.getWindow()
												.getAttributes(); // 获取对话框当前的参数值
										dialog.getWindow().setAttributes(p); // 设置生效
									}else {
										// A second tap while a request is pending only shows the
										// loading dialog again. isButtonClick returns to true in
										// the SetShenHeDatas callbacks.
										if(!isButtonClick){
											/**用户点太快会出现2次确认，用来解决这个bug的*/
											showLoadDialog();
											return;
										}else{
											isButtonClick = false;
										}
										getAllInfo();
										setShenHeDatas("", 1);
									}
								}
								@Override
								public void failure(String  reuslt) {
									// Without the audit right the counts are still stored, through
									// StockCheckAction.Checks (whichTemp 2) instead of
									// CheckAndAudit.
									ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
									getAllInfo();
									setShenHeDatas("", 2);
								}
							});
						}
					}) 
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(final SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).show();
				}
				@Override
				public void failure(String reuslt) {
					// The permission lookup itself failed, so only a bottom tip is shown and
					// nothing is sent.
					HttpHelper.setHttpResponseFailedBottomTips(reuslt);
				}
			});
			break;
			case R.id.tv_cut:
				// Popup positions 0 to 4 map to the orderBy clauses below, and position 0 sends an
				// empty order. GetCheckInfoByIdOrder keeps the local counts and adopts only the
				// server's line order.
				final List<String> listPupop=new ArrayList<>();
				listPupop.clear();
				listPupop.add("全部");
				listPupop.add("货架升序");
				listPupop.add("货架降序");
				listPupop.add("编码升序");
				listPupop.add("编码降序");
				new SelectPicPopupWindow04(NewPanInfoActivity.this,-1,  listPupop, new PopupSelectPositionResult() {
					@Override
					public void sucess(int pupPosition) {
						tv_cut.setText(listPupop.get(pupPosition).toString());
						switch (pupPosition) {
						case 0:
							getCheckInfoByIdOrder("");
							break;
						case 1:
							// Sorting by length first makes shelf codes with a shared prefix order
							// numerically: "A9" (length 2) comes before "A10" (length 3).
							getCheckInfoByIdOrder("length(stkid) asc,stkid asc nulls last");
							break;
						case 2:
							getCheckInfoByIdOrder("length(stkid) desc,stkid desc nulls last");
							break;
						case 3:
							getCheckInfoByIdOrder("prodcode asc nulls last");
							break;
						case 4:
							getCheckInfoByIdOrder("prodcode desc nulls last");
							break;
						}
					}
					
					@Override
					public void failue() {
					}
				}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.tv_all:
				// Undoes a search filter by reloading every line from the snapshot. After addAll
				// both lists refer to the same line objects. getCheckDatas shows tv_all again
				// after the next search.
				newPanAllModles_All.clear();
				newPanAllModles_All.addAll(mListAllTemps);
				setDataFirst(false);
				tv_all.setVisibility(View.GONE);
				break;
			case R.id.img_saoMaTianJia:
				// The permission listener may fire more than once. The counter lets only the first
				// call start the capture screen (request 99).
				final int[] sucessTP={0};
				PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
						new PermissionManger.HasPermissionListener() {
							@Override
							public void onHasPermission(String permissionType) {
								sucessTP[0]++;
								if (sucessTP[0]==1) {
									Intent intent = new Intent(NewPanInfoActivity.this,
											MipcaActivityCapture.class);
									intent.putExtra("morevalue",1);
									startActivityForResult(intent, 99);
								}
							}
						});
				break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	//监听back键
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// BACK repeats the unsaved-changes check of rl_back, with a dialog 0.9 of the screen
			// width. It returns without calling super, so the default back handling is not run
			// from this method.
			if(keyCode == KeyEvent.KEYCODE_BACK){  
				if (isBaoCun>1) {
					final Dialog dialog=new Dialog(this, R.style.Theme_Transparent);
					View view = LayoutInflater.from(this).inflate(
							R.layout.dialog_u_godown, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.show();
					lisnerItemRuOrChuBC(view, dialog);
					Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
					WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
					p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
					dialog.getWindow().setAttributes(p); // 设置生效
				}else{
					finish();
				}
				return false;  
			}  
			return super.onKeyDown(keyCode, event);  
		}
	/**
	 * Save-or-exit dialog. Save computes the totals and sends EndCheck. Exit writes the snapshot
	 * to the cache first, so the next visit offers to restore these counts.
	 */
	public void lisnerItemRuOrChuBC(View view,final Dialog dialog) {
		TextView tv_content = (TextView) view.findViewById(R.id.tv_is);
		TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
		tv_content.setText("已进行了盘点操作,是否保存这些记录?");
		tv_ok.setText("保存");
		tv_cancle.setText("退出");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same double-tap guard as the audit path; the NewBC callbacks reset it.
				if(!isButtonClick){
					/**用户点太快会出现2次确认，用来解决这个bug的*/
					showLoadDialog();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else{
					isButtonClick = false;
				}
				getAllInfo();
				newBC(dialog);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// saveSharedpreferences(1) stores only when isBaoCun is above 1, which always
				// holds when this dialog was shown.
				saveSharedpreferences(1);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * Computes the submission totals from panState set by the last setDataFirst. totaldetails
	 * counts counted lines, checknum sums their counted quantity, and checkamt sums quantity times
	 * paperprice. Example: counted lines of 3 at 2.5 and 1 at 10 give totaldetails "2", checknum
	 * "4.0" and checkamt "17.5". Uncounted lines (panState 1) add nothing.
	 */
	public void getAllInfo(){
		totaldetails = (myNewPanAllModles_Kui.size()+myNewPanAllModles_Ping.size()+myNewPanAllModles_Ying.size())+"";
		double nums = 0;
		double moneys = 0;
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			if(newPanAllModles_All.get(i).panState!=1){
				nums += MyIntegerUtils.parseDouble(newPanAllModles_All.get(i).mrealqty);
			}
		}
		checknum = nums+"";
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			if(newPanAllModles_All.get(i).panState!=1){
				moneys += MyIntegerUtils.parseDouble(newPanAllModles_All.get(i).mrealqty)*MyIntegerUtils.parseDouble(newPanAllModles_All.get(i).paperprice);
			}
		}
		checkamt = moneys+"";
	}
	/**
	 * Dialog for uncounted lines before an audit. The three boxes behave as radio buttons. The
	 * audit button's background is the only record of whether one is checked; grey means none.
	 */
	private void lisnerSh(View view,final Dialog dialog){
		final TextView tv_N=(TextView) view.findViewById(R.id.tv_N);
		final CheckBox ck_panPing=(CheckBox) view.findViewById(R.id.ck_panPing);
		final CheckBox ck_panWu=(CheckBox) view.findViewById(R.id.ck_panWu);
		final CheckBox ck_panShan=(CheckBox) view.findViewById(R.id.ck_panShan);
		final TextView tv_sH=(TextView) view.findViewById(R.id.tv_sH);
		final TextView tv_qX=(TextView) view.findViewById(R.id.tv_qX);
		// Fills the number of uncounted lines into the HTML string resource.
		tv_N.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_dialog_title), myNewPanAllModles_Wei.size())));
		tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
		
		ck_panPing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking one box clears the other two. Unchecking leaves all three clear and
				// turns the audit button grey again.
				if(ck_panPing.isChecked()){
					ck_panPing.setChecked(true);
					ck_panWu.setChecked(false);
					ck_panShan.setChecked(false);
				}else{
					ck_panPing.setChecked(false);
				}
				if (!ck_panPing.isChecked()&&!ck_panWu.isChecked()&&!ck_panShan.isChecked()) {
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
				}else{
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Same exclusive rule for the second option.
		ck_panWu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ck_panWu.isChecked()){
					ck_panWu.setChecked(true);
					ck_panPing.setChecked(false);
					ck_panShan.setChecked(false);
				}else{
					ck_panWu.setChecked(false);
				}
				if (!ck_panPing.isChecked()&&!ck_panWu.isChecked()&&!ck_panShan.isChecked()) {
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
				}else{
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Same exclusive rule for the third option.
		ck_panShan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ck_panShan.isChecked()){
					ck_panShan.setChecked(true);
					ck_panPing.setChecked(false);
					ck_panWu.setChecked(false);
				}else{
					ck_panShan.setChecked(false);
				}
				if (!ck_panPing.isChecked()&&!ck_panWu.isChecked()&&!ck_panShan.isChecked()) {
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
				}else{
					tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_sH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares drawable constant states to tell whether the button is still grey,
				// which means no option has been chosen.
				if(tv_sH.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.textround2_hui).getConstantState())){ 
					ToastUtil.showToast("请先选择一种处理方式");
				}else{
					BaseActivity.checkUpdataMobileRight(NewPanInfoActivity.this, mUser,  getResources().getString(
							R.string.ware_pan_module_code), getResources().getString(
							R.string.popedom_code_aduit), new CheckTight() {
						@Override
						public void sucess(String  resultStr) {
							getAllInfo();
							// Option flags sent to the server: the first box gives "1", the second
							// "2", the third "3". The chosen flag is passed to setShenHeDatas.
							if(ck_panPing.isChecked()){
								setShenHeDatas("1", 1);
							}else if(ck_panWu.isChecked()){
								setShenHeDatas("2", 1);
							}else if(ck_panShan.isChecked()){
								setShenHeDatas("3", 1);
							}
						}
						@Override
						public void failure(String reuslt) {
							// Without the audit right, the same flag is submitted as a plain save
							// (whichTemp 2).
							ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
							getAllInfo();
							if(ck_panPing.isChecked()){
								setShenHeDatas("1", 2);
							}else if(ck_panWu.isChecked()){
								setShenHeDatas("2", 2);
							}else if(ck_panShan.isChecked()){
								setShenHeDatas("3", 2);
							}
						}
					});
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_qX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * Sends StockCheckAction.EndCheck with flag "2" and the counted lines. The loading dialog and
	 * the passed save dialog stay open until NewBC answers.
	 */
	public void newBC(final Dialog dialog) {
		showLoadDialog();
		Paramats paramats = new Paramats("StockCheckAction.EndCheck", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("flag", "2");
		paramats.setParameter("checkerid", mUser.userid);
		paramats.setParameter("checkername", mUser.username);
		paramats.setParameter("totaldetails", totaldetails);
		paramats.setParameter("checknum", checknum);
		paramats.setParameter("checkamt", checkamt);
		List<MyNewPanBCModle> listData = new ArrayList<>();
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			MyNewPanBCModle myNewPanBCModle = new MyNewPanBCModle();
			myNewPanBCModle.whid = newPanAllModles_All.get(i).whid;
			myNewPanBCModle.prodid = newPanAllModles_All.get(i).prodid;
			myNewPanBCModle.realqty = newPanAllModles_All.get(i).mrealqty;
			myNewPanBCModle.id = newPanAllModles_All.get(i).id;
			myNewPanBCModle.mid = newPanAllModles_All.get(i).mid;
			myNewPanBCModle.endcheckdate = newPanAllModles_All.get(i).endcheckdate;
			myNewPanBCModle.paperqty = newPanAllModles_All.get(i).paperqty;
			myNewPanBCModle.procode = newPanAllModles_All.get(i).prodcode;
			myNewPanBCModle.startcheckdate = newPanAllModles_All.get(i).startcheckdate;
			myNewPanBCModle.checkstate = newPanAllModles_All.get(i).checkstate;
			// Only lines whose checkstate parses to a non-zero number are sent. Example: of three
			// lines with checkstate "1", "0" and "1", two are sent.
			if(MyIntegerUtils.parseDouble(newPanAllModles_All.get(i).checkstate)!=0){
				listData.add(myNewPanBCModle);
			}
		}
		// fastjson turns the row objects into a JSON array for the table parameter.
		paramats.setParameter("table", JSON.toJSON(listData));
		new ApiCaller2(new NewBC(NewPanInfoActivity.this,dialog)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * whichTemp 1 sends CheckAndAudit and any other value sends Checks. flag is "" when nothing
	 * was uncounted, otherwise the option chosen in lisnerSh. Unlike newBC, every line is sent,
	 * counted or not.
	 */
	public void setShenHeDatas(String flag,int whichTemp){
		showLoadDialog();
		String addres = null;
		if(whichTemp==1){
			addres = "StockCheckAction.CheckAndAudit";//审核并盘点
		}else{
			addres = "StockCheckAction.Checks";//只是盘点
		}
		Paramats paramats = new Paramats(addres, mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);

		paramats.setParameter("checkerid", mUser.userid);
		paramats.setParameter("checkername", mUser.username);
		paramats.setParameter("totaldetails", totaldetails);
		paramats.setParameter("checknum", checknum);
		paramats.setParameter("checkamt", checkamt);
		paramats.setParameter("auditname", mUser.username);
		paramats.setParameter("auditid", mUser.userid);
		// The document id is sent here. The EndCheck request has none; there each row carries mid
		// instead.
		paramats.setParameter("id", mHjInventoryInformationList.id);
		paramats.setParameter("flag", flag);
		List<MyNewPanBCModle> listData=new ArrayList<>();
		for(int i = 0;i<newPanAllModles_All.size();i++){
			MyNewPanBCModle myNewPanBCModle=new MyNewPanBCModle();
			myNewPanBCModle.whid=newPanAllModles_All.get(i).whid;
			myNewPanBCModle.prodid=newPanAllModles_All.get(i).prodid;
			myNewPanBCModle.realqty=newPanAllModles_All.get(i).mrealqty;
			myNewPanBCModle.id=newPanAllModles_All.get(i).id;
			myNewPanBCModle.mid=newPanAllModles_All.get(i).mid;
			myNewPanBCModle.endcheckdate=newPanAllModles_All.get(i).endcheckdate;
			myNewPanBCModle.paperqty=newPanAllModles_All.get(i).paperqty;
			myNewPanBCModle.procode=newPanAllModles_All.get(i).prodcode;
			myNewPanBCModle.startcheckdate=newPanAllModles_All.get(i).startcheckdate;
			myNewPanBCModle.checkstate=newPanAllModles_All.get(i).checkstate;
			listData.add(myNewPanBCModle);
		}
		paramats.setParameter("table", com.alibaba.fastjson.JSON.toJSON(listData));
		new ApiCaller2(new SetShenHeDatas(NewPanInfoActivity.this,whichTemp)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * Scans from the device broadcast and from a BLE scanner both go to setScanDatas. Both
	 * registrations are removed in onPause, so a paused screen stops receiving scans.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Common.getInstance(NewPanInfoActivity.this).registerScandBroadCast_first(new ResultCallback2() {
			@Override
			public void sucess(String value,String barcodePIDStr,String pkNums,String batchcode,final String originalCode) {
				setScanDatas(value, barcodePIDStr, pkNums, originalCode);
			}
		});
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(
				new BuleScanPDASetDialog.BuleBLEDatas() {
					@Override
					public void bleSucessBarcode(String resultStr,
							String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
						setScanDatas(resultStr, barcodePIDStr, pkNums, originalCode);
					}
					@Override
					public void bleSucess() {
					}
					@Override
					public void failue() {
					}
				});
	}
	/**
	 * Routes a scanned value. While the shelf dialog is open, the value becomes the new shelf
	 * code. Otherwise it is counted, through the YC lookup first when originalCode passes
	 * StringUtil.isMatches or contains the tested host.
	 */
	public void setScanDatas(String value,String barcodePIDStr,final String pkNums,final String originalCode){
		final String[] barCode={value};
		if (agreeRefundSkidDialog!=null&&agreeRefundSkidDialog.isShowing()) {
			if (value.toLowerCase().contains("http")&&value.toLowerCase().contains("a=hj")) {
				value=value.substring(value.indexOf("c=")+2);
				if (value.indexOf("&")>0) {
					value=value.substring(0, value.indexOf("&"));
				}
			}
			et_huojia.setText(value);
		}else {
			if (StringUtil.isMatches(originalCode)||StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
				YCScanUtils.getInstence().setIsYC(NewPanInfoActivity.this, barCode[0], new YCScanUtils.YCScan_sucessOrError() {
					@Override
					public void sucess(YCModel model) {
						et_editText.setText("");
						et_editText.setText(model.barcode);
						setSouOrSaoYC(model);
					}
					@Override
					public void failue() {
						// Same barid extraction as in initView. The extracted value is then
						// counted with the scanner's pkNums.
						if (barCode[0].toLowerCase().contains("http")&&barCode[0].toLowerCase().contains("www.yuchaizm.com")){
							barCode[0]=barCode[0].substring(barCode[0].indexOf("barid=")+6);
							if (barCode[0].indexOf("&")>=0) {
								barCode[0]=barCode[0].substring(0, barCode[0].indexOf("&"));
							}
						}
						et_editText.setText("");
						et_editText.setText(barCode[0]);
						setSouOrSao(barCode[0], pkNums, originalCode);
					}
				});
			}else {
				// Codes not tied to the YC lookup go straight to setSouOrSao.
				et_editText.setText("");
				et_editText.setText(barCode[0]);
				setSouOrSao(barCode[0], pkNums, originalCode);
			}
		}
	}
	/**
	 * Removes the two scan registrations made in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Common.getInstance(NewPanInfoActivity.this).unRegisterScanBroadCast2_first();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}
	/**
	 * Lines can be edited only in state 1. In other states a tap is only tracked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(state==1){
			final Dialog dialog=new Dialog(this, R.style.Theme_Transparent);
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.dialog_u_newpanorping, null);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			dialog.show();
			lisnerItemStart(dialogView, dialog,position);
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			dialog.getWindow().setAttributes(p); // 设置生效
		}
		SensorsDataAutoTrackHelper.trackListView(parent,view,position);
	}
	/**
	 * Quantity dialog for one row of the visible tab. It shows book quantity, cost and occupied
	 * quantity, and loads the to-pick and to-shelve counts asynchronously. It offers three ways to
	 * set the counted quantity: equal to book, nothing found, or a typed value.
	 */
	public void lisnerItemStart(View viewHandle,final Dialog dialogHandle,final int position) {
		TextView tv_zmNums = (TextView) viewHandle.findViewById(R.id.tv_zmNums_dialog);
		TextView tv_chengBen = (TextView) viewHandle.findViewById(com.mj_library.R.id.tv_price);
		TextView tv_occupation = (TextView) viewHandle.findViewById(R.id.tv_occupy);
		final TextView tv_dPicking = (TextView) viewHandle.findViewById(R.id.tv_dPicking);
		final TextView tv_dGrounding = (TextView) viewHandle.findViewById(R.id.tv_dGrounding);
		final EditText et_dialog = (EditText) viewHandle.findViewById(R.id.et_dialog);
		TextView tv_panping = (TextView) viewHandle.findViewById(R.id.tv_panPing);
		TextView tv_panwu = (TextView) viewHandle.findViewById(R.id.tv_panWu);
		TextView tv_ok = (TextView) viewHandle.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) viewHandle.findViewById(com.mj_library.R.id.tv_cancle);
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			tv_zmNums.setText("账面数: "+newPanAllModles_All.get(position).paperqty);
			tv_chengBen.setText("成本："+newPanAllModles_All.get(position).dis_fprice);
			tv_occupation.setText("占用："+newPanAllModles_All.get(position).usedforsell);
			// The All tab passes prodid. Other tabs pass peiId, which setDataFirst copied from
			// prodid.
			getReportsActionGetInOutQtyByProd(newPanAllModles_All.get(position).whid,newPanAllModles_All.get(position).prodid,new InventoryQueryListActivity.IGetProdMoreData() {
				@Override
				public void getMoreData(String pickData, String shelvesData) {
					tv_dPicking.setText("待拣货："+pickData);
					tv_dGrounding.setText("待上架："+shelvesData);
				}
			});
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			tv_zmNums.setText("账面数: "+myNewPanAllModles_Ying.get(position).zM_nums);
			tv_chengBen.setText("成本："+myNewPanAllModles_Ying.get(position).dis_fprice);
			tv_occupation.setText("占用："+myNewPanAllModles_Ying.get(position).usedforsell);
			getReportsActionGetInOutQtyByProd(myNewPanAllModles_Ying.get(position).whid,myNewPanAllModles_Ying.get(position).peiId,new InventoryQueryListActivity.IGetProdMoreData() {
				@Override
				public void getMoreData(String pickData, String shelvesData) {
					tv_dPicking.setText("待拣货："+pickData);
					tv_dGrounding.setText("待上架："+shelvesData);
				}
			});
		}else if(view_pan_kui.getVisibility()==View.VISIBLE){
			tv_zmNums.setText("账面数: "+myNewPanAllModles_Kui.get(position).zM_nums);
			tv_chengBen.setText("成本："+myNewPanAllModles_Kui.get(position).dis_fprice);
			tv_occupation.setText("占用："+myNewPanAllModles_Kui.get(position).usedforsell);
			getReportsActionGetInOutQtyByProd(myNewPanAllModles_Kui.get(position).whid,myNewPanAllModles_Kui.get(position).peiId,new InventoryQueryListActivity.IGetProdMoreData() {
				@Override
				public void getMoreData(String pickData, String shelvesData) {
					tv_dPicking.setText("待拣货："+pickData);
					tv_dGrounding.setText("待上架："+shelvesData);
				}
			});
		}else{
			tv_zmNums.setText("账面数: "+myNewPanAllModles_Ping.get(position).zM_nums);
			tv_chengBen.setText("成本："+myNewPanAllModles_Ping.get(position).dis_fprice);
			tv_occupation.setText("占用："+myNewPanAllModles_Ping.get(position).usedforsell);
			getReportsActionGetInOutQtyByProd(myNewPanAllModles_Ping.get(position).whid,myNewPanAllModles_Ping.get(position).peiId,new InventoryQueryListActivity.IGetProdMoreData() {
				@Override
				public void getMoreData(String pickData, String shelvesData) {
					tv_dPicking.setText("待拣货："+pickData);
					tv_dGrounding.setText("待上架："+shelvesData);
				}
			});
		}
		// tv_panping updates the data before dismissing, while tv_panwu dismisses first. In both
		// cases the list refreshes inside setDataFirst.
		tv_panping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDatas_ping(position);
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_panwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				setDatas_wu(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text is stored as the counted quantity, exactly as entered.
				setPanOkDatas(position, et_dialog.getText().toString());
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * Loads every detail line of the document in a single page of up to 10000 rows.
	 * GetStockCheckInfoListener replaces the list and takes the first snapshot.
	 */
	protected void getCheckInfoById() {
		showLoadDialog();
		Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("checkstate", "");
		paramats.setParameter("mid", mHjInventoryInformationList.id);
		
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 10000;
		paramats.Pager = pager;
		new ApiCaller2(new GetStockCheckInfoListener(NewPanInfoActivity.this)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * Same request plus an orderBy clause and isSeachDetail "1". The reply is used only for its
	 * line order.
	 */
	protected void getCheckInfoByIdOrder(String stkidOrder) {
		showLoadDialog();
		Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("checkstate", "");
		paramats.setParameter("mid", mHjInventoryInformationList.id);
		paramats.setParameter("orderBy", stkidOrder);
		paramats.setParameter("isSeachDetail", "1");
		
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 10000;
		paramats.Pager = pager;
		new ApiCaller2(new GetCheckInfoByIdOrder(NewPanInfoActivity.this)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}

	/**
	 * Classifies every line, rebuilds the four tab lists, then refreshes the counters, labels and
	 * list. booisSao true means a scan has just moved the counted line to index 0, which must be
	 * done before the call. false covers load, edit, sort and search, after which uncounted lines
	 * are moved to the top.
	 */
	public void setDataFirst(boolean booisSao) {
		isBaoCun++;
		myNewPanAllModles_Wei.clear();
		myNewPanAllModles_Ying.clear();
		myNewPanAllModles_Kui.clear();
		myNewPanAllModles_Ping.clear();
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			/**为了隐藏数字小数点后的0，添加的代码*/
			newPanAllModles_All.get(i).paperqty = StringUtil.subZeroAndDot(newPanAllModles_All.get(i).paperqty);
			newPanAllModles_All.get(i).mrealqty = StringUtil.subZeroAndDot(newPanAllModles_All.get(i).mrealqty);
			String zM_nums=newPanAllModles_All.get(i).paperqty;
			String sP_nums=newPanAllModles_All.get(i).mrealqty;
			double zM_nums_Num=MyIntegerUtils.parseDouble(zM_nums);
			double sP_nums_Num=MyIntegerUtils.parseDouble(sP_nums);
			// A checkstate of "0" or empty marks a line as uncounted (panState 1), whatever its
			// quantities. Its money fields come from paperprice and realprice, while the other
			// groups use dis_paperamt and dis_realamt.
			if(StringUtil.isSame(newPanAllModles_All.get(i).checkstate, "0")||StringUtil.isEmpty(newPanAllModles_All.get(i).checkstate)){
				newPanAllModles_All.get(i).panState=1;
				MyNewPanAllModle myNewPanAllModle=new MyNewPanAllModle();
				myNewPanAllModle.my_img=newPanAllModles_All.get(i).defaultimage;
				myNewPanAllModle.panState=newPanAllModles_All.get(i).panState;
				myNewPanAllModle.peiCode=newPanAllModles_All.get(i).prodcode;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.peiId=newPanAllModles_All.get(i).prodid;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.vendorid=newPanAllModles_All.get(i).vendorid;
				myNewPanAllModle.peiName=newPanAllModles_All.get(i).prodname;
				myNewPanAllModle.tuHao=newPanAllModles_All.get(i).drowingno;
				myNewPanAllModle.cheXing=newPanAllModles_All.get(i).fitcar;
				myNewPanAllModle.adress=newPanAllModles_All.get(i).prodarea;
				myNewPanAllModle.guiGe=newPanAllModles_All.get(i).spec;
				myNewPanAllModle.featurecodes=newPanAllModles_All.get(i).featurecodes;
				myNewPanAllModle.manufacturer_regex=newPanAllModles_All.get(i).manufacturer_regex;
				myNewPanAllModle.brandname=newPanAllModles_All.get(i).brandname;//品牌
				myNewPanAllModle.supplyname=newPanAllModles_All.get(i).supplyname;//供应商
				myNewPanAllModle.cangName=newPanAllModles_All.get(i).storename;
				myNewPanAllModle.whid=newPanAllModles_All.get(i).whid;
				myNewPanAllModle.unitname=newPanAllModles_All.get(i).unitname;//计量单位
				myNewPanAllModle.huoName=newPanAllModles_All.get(i).stkid;
				myNewPanAllModle.zM_nums=newPanAllModles_All.get(i).paperqty;
				myNewPanAllModle.zM_money=newPanAllModles_All.get(i).paperprice;
				myNewPanAllModle.sP_nums=newPanAllModles_All.get(i).mrealqty;
				myNewPanAllModle.sP_money=newPanAllModles_All.get(i).realprice;
				myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
				myNewPanAllModle.dis_fprice = newPanAllModles_All.get(i).dis_fprice;
				myNewPanAllModle.pYK_nums=MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
				myNewPanAllModle.pYK_money=newPanAllModles_All.get(i).minusamt;
				myNewPanAllModles_Wei.add(myNewPanAllModle);
			}else if(zM_nums_Num<sP_nums_Num&&sP_nums_Num!=0){
				newPanAllModles_All.get(i).panState=2;
				MyNewPanAllModle myNewPanAllModle=new MyNewPanAllModle();
				myNewPanAllModle.my_img=newPanAllModles_All.get(i).defaultimage;
				myNewPanAllModle.panState=newPanAllModles_All.get(i).panState;
				myNewPanAllModle.peiCode=newPanAllModles_All.get(i).prodcode;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.peiId=newPanAllModles_All.get(i).prodid;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.vendorid=newPanAllModles_All.get(i).vendorid;
				myNewPanAllModle.peiName=newPanAllModles_All.get(i).prodname;
				myNewPanAllModle.tuHao=newPanAllModles_All.get(i).drowingno;
				myNewPanAllModle.cheXing=newPanAllModles_All.get(i).fitcar;
				myNewPanAllModle.adress=newPanAllModles_All.get(i).prodarea;
				myNewPanAllModle.guiGe=newPanAllModles_All.get(i).spec;
				myNewPanAllModle.featurecodes=newPanAllModles_All.get(i).featurecodes;
				myNewPanAllModle.manufacturer_regex=newPanAllModles_All.get(i).manufacturer_regex;
				myNewPanAllModle.brandname=newPanAllModles_All.get(i).brandname;
				myNewPanAllModle.supplyname=newPanAllModles_All.get(i).supplyname;//供应商
				myNewPanAllModle.cangName=newPanAllModles_All.get(i).storename;
				myNewPanAllModle.whid=newPanAllModles_All.get(i).whid;
				myNewPanAllModle.unitname=newPanAllModles_All.get(i).unitname;//计量单位
				myNewPanAllModle.huoName=newPanAllModles_All.get(i).stkid;
				myNewPanAllModle.zM_nums=newPanAllModles_All.get(i).paperqty;
				myNewPanAllModle.zM_money=newPanAllModles_All.get(i).dis_paperamt;
				myNewPanAllModle.sP_nums=newPanAllModles_All.get(i).mrealqty;
				myNewPanAllModle.sP_money=newPanAllModles_All.get(i).dis_realamt;
				myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
				myNewPanAllModle.dis_fprice = newPanAllModles_All.get(i).dis_fprice;
				myNewPanAllModle.pYK_nums=MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
				myNewPanAllModle.pYK_money=newPanAllModles_All.get(i).minusamt;
				myNewPanAllModles_Ying.add(myNewPanAllModle);
			}else if(zM_nums_Num>sP_nums_Num){
				newPanAllModles_All.get(i).panState=3;
				MyNewPanAllModle myNewPanAllModle=new MyNewPanAllModle();
				myNewPanAllModle.my_img=newPanAllModles_All.get(i).defaultimage;
				myNewPanAllModle.panState=newPanAllModles_All.get(i).panState;
				myNewPanAllModle.peiCode=newPanAllModles_All.get(i).prodcode;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.peiId=newPanAllModles_All.get(i).prodid;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.vendorid=newPanAllModles_All.get(i).vendorid;
				myNewPanAllModle.peiName=newPanAllModles_All.get(i).prodname;
				myNewPanAllModle.tuHao=newPanAllModles_All.get(i).drowingno;
				myNewPanAllModle.cheXing=newPanAllModles_All.get(i).fitcar;
				myNewPanAllModle.adress=newPanAllModles_All.get(i).prodarea;
				myNewPanAllModle.guiGe=newPanAllModles_All.get(i).spec;
				myNewPanAllModle.featurecodes=newPanAllModles_All.get(i).featurecodes;
				myNewPanAllModle.manufacturer_regex=newPanAllModles_All.get(i).manufacturer_regex;
				myNewPanAllModle.brandname=newPanAllModles_All.get(i).brandname;//品牌
				myNewPanAllModle.supplyname=newPanAllModles_All.get(i).supplyname;//供应商
				myNewPanAllModle.cangName=newPanAllModles_All.get(i).storename;
				myNewPanAllModle.whid=newPanAllModles_All.get(i).whid;
				myNewPanAllModle.unitname=newPanAllModles_All.get(i).unitname;//计量单位
				myNewPanAllModle.huoName=newPanAllModles_All.get(i).stkid;
				myNewPanAllModle.zM_nums=newPanAllModles_All.get(i).paperqty;
				myNewPanAllModle.zM_money=newPanAllModles_All.get(i).dis_paperamt;
				myNewPanAllModle.sP_nums=newPanAllModles_All.get(i).mrealqty;
				myNewPanAllModle.sP_money=newPanAllModles_All.get(i).dis_realamt;
				myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
				myNewPanAllModle.dis_fprice = newPanAllModles_All.get(i).dis_fprice;
				myNewPanAllModle.pYK_nums=MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
				myNewPanAllModle.pYK_money=newPanAllModles_All.get(i).minusamt;
				myNewPanAllModles_Kui.add(myNewPanAllModle);
			}else if((zM_nums_Num==sP_nums_Num)){
				newPanAllModles_All.get(i).panState=4;
				MyNewPanAllModle myNewPanAllModle=new MyNewPanAllModle();
				myNewPanAllModle.my_img=newPanAllModles_All.get(i).defaultimage;
				myNewPanAllModle.panState=newPanAllModles_All.get(i).panState;
				myNewPanAllModle.peiCode=newPanAllModles_All.get(i).prodcode;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.peiId=newPanAllModles_All.get(i).prodid;
				myNewPanAllModle.id=newPanAllModles_All.get(i).id;
				myNewPanAllModle.vendorid=newPanAllModles_All.get(i).vendorid;
				myNewPanAllModle.peiName=newPanAllModles_All.get(i).prodname;
				myNewPanAllModle.tuHao=newPanAllModles_All.get(i).drowingno;
				myNewPanAllModle.cheXing=newPanAllModles_All.get(i).fitcar;
				myNewPanAllModle.adress=newPanAllModles_All.get(i).prodarea;
				myNewPanAllModle.guiGe=newPanAllModles_All.get(i).spec;
				myNewPanAllModle.featurecodes=newPanAllModles_All.get(i).featurecodes;
				myNewPanAllModle.manufacturer_regex=newPanAllModles_All.get(i).manufacturer_regex;
				myNewPanAllModle.brandname=newPanAllModles_All.get(i).brandname;//品牌
				myNewPanAllModle.supplyname=newPanAllModles_All.get(i).supplyname;//供应商
				myNewPanAllModle.cangName=newPanAllModles_All.get(i).storename;
				myNewPanAllModle.whid=newPanAllModles_All.get(i).whid;
				myNewPanAllModle.unitname=newPanAllModles_All.get(i).unitname;//计量单位
				myNewPanAllModle.huoName=newPanAllModles_All.get(i).stkid;
				myNewPanAllModle.zM_nums=newPanAllModles_All.get(i).paperqty;
				myNewPanAllModle.zM_money=newPanAllModles_All.get(i).dis_paperamt;
				myNewPanAllModle.sP_nums=newPanAllModles_All.get(i).mrealqty;
				myNewPanAllModle.sP_money=newPanAllModles_All.get(i).dis_realamt;
				myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
				myNewPanAllModle.dis_fprice = newPanAllModles_All.get(i).dis_fprice;
				myNewPanAllModle.pYK_nums=MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
				myNewPanAllModle.pYK_money=newPanAllModles_All.get(i).minusamt;
				myNewPanAllModles_Ping.add(myNewPanAllModle);
			}
		}
		if(!booisSao){
			//说明这是初始化和编辑以及搜索。
			List<NewPanAllModle> listDatas=new ArrayList<>();
			// Moves uncounted lines to the front while keeping their order: [A counted, B
			// uncounted, C counted, D uncounted] becomes [B, D, A, C].
			for(int i = 0;i<newPanAllModles_All.size();i++){
				if(newPanAllModles_All.get(i).panState==1){
					listDatas.add(newPanAllModles_All.get(i));
				}
			}
			newPanAllModles_All.removeAll(listDatas);
			newPanAllModles_All.addAll(0, listDatas);
		}else{
			// Feedback for the scanned line at index 0. There is a short vibration when the count
			// reaches or passes book, and a double one while it is still short. The spoken word is
			// the same in all three cases.
			String sP_nums=newPanAllModles_All.get(0).mrealqty;
			String zM_nums=newPanAllModles_All.get(0).paperqty;
			double sP_nums_Num=MyIntegerUtils.parseDouble(sP_nums);
			double zM_nums_Num=MyIntegerUtils.parseDouble(zM_nums);
			if(sP_nums_Num>zM_nums_Num){
				VibratorUtil.Vibrate(this, new long[]{ 200, 200}, false);
				setVoice("正确");
			}else if((sP_nums_Num==zM_nums_Num)){
				VibratorUtil.Vibrate(this, new long[]{ 200, 200}, false);
				setVoice("正确");
			}else{
				VibratorUtil.Vibrate(this, new long[]{ 200, 200,200,200}, false);
				setVoice("正确");
			}
		}
		// Counters and labels read the lists just rebuilt, so they must come after the
		// classification.
		setBootmDatas();
		setHeadDatas();
		myAdapter.notifyDataSetChanged();
	}
	/**
	 * Sets the counted quantity equal to book and marks the line counted. The line reference is
	 * taken before setDataFirst reorders the list, so getListAlls receives the right line.
	 */
	public void setDatas_ping(int position){
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			newPanAllModles_All.get(position).mrealqty=newPanAllModles_All.get(position).paperqty;
			newPanAllModles_All.get(position).checkstate="1";
			NewPanAllModle newPanAllModle=newPanAllModles_All.get(position);
			setDataFirst(false);
			getListAlls(false, newPanAllModle);
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			// Tab rows are copies, so the working line edited is the first one with the same
			// prodid and whid.
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ying.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ying.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=newPanAllModles_All.get(i).paperqty;
					newPanAllModles_All.get(i).checkstate="1";
					NewPanAllModle newPanAllModle=newPanAllModles_All.get(i);
					setDataFirst(false);
					getListAlls(false, newPanAllModle);
					return;
				}
			}
		}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Kui.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Kui.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=newPanAllModles_All.get(i).paperqty;
					newPanAllModles_All.get(i).checkstate="1";
					NewPanAllModle newPanAllModle=newPanAllModles_All.get(i);
					setDataFirst(false);
					getListAlls(false, newPanAllModle);
					return;
				}
			}
		}else{
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ping.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ping.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=newPanAllModles_All.get(i).paperqty;
					newPanAllModles_All.get(i).checkstate="1";
					NewPanAllModle newPanAllModle=newPanAllModles_All.get(i);
					setDataFirst(false);
					getListAlls(false, newPanAllModle);
					return;
				}
			}
		}
	}
	/**
	 * Marks the line as nothing found. Counted becomes "0", or the book value when book is already
	 * 0, so such a line ends up balanced.
	 */
	public void setDatas_wu(int position){
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			if (MyIntegerUtils.parseDouble(newPanAllModles_All.get(position).paperqty)==0) {
				newPanAllModles_All.get(position).mrealqty=newPanAllModles_All.get(position).paperqty;
				newPanAllModles_All.get(position).checkstate="1";
			}else{
				newPanAllModles_All.get(position).mrealqty="0";
				newPanAllModles_All.get(position).checkstate="1";
			}
			NewPanAllModle newPanAllModle=newPanAllModles_All.get(position);
			setDataFirst(false);
			getListAlls(false, newPanAllModle);
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			double zmNum = MyIntegerUtils.parseDouble(myNewPanAllModles_Ying.get(position).zM_nums);
			int pos_o=0;
			// This search keeps the last line that matches prodid and whid. pos_o starts at 0.
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ying.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ying.get(position).whid,newPanAllModles_All.get(i).whid)){
					pos_o = i;
				}
			}
			if (zmNum==0) {
				newPanAllModles_All.get(pos_o).mrealqty=newPanAllModles_All.get(pos_o).paperqty;
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}else{
				newPanAllModles_All.get(pos_o).mrealqty="0";
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}
		}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
			double zmNum = MyIntegerUtils.parseDouble(myNewPanAllModles_Kui.get(position).zM_nums);
			int pos_o=0;
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Kui.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Kui.get(position).whid,newPanAllModles_All.get(i).whid)){
					pos_o = i;
				}
			}
			if (zmNum==0) {
				newPanAllModles_All.get(pos_o).mrealqty=newPanAllModles_All.get(pos_o).paperqty;
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}else{
				newPanAllModles_All.get(pos_o).mrealqty="0";
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}
		}else{
			double zmNum = MyIntegerUtils.parseDouble(myNewPanAllModles_Ping.get(position).zM_nums);
			int pos_o=0;
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ping.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ping.get(position).whid,newPanAllModles_All.get(i).whid)){
					pos_o = i;
				}
			}
			if (zmNum==0) {
				newPanAllModles_All.get(pos_o).mrealqty=newPanAllModles_All.get(pos_o).paperqty;
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}else{
				newPanAllModles_All.get(pos_o).mrealqty="0";
				newPanAllModles_All.get(pos_o).checkstate="1";
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(pos_o);
				setDataFirst(false);
				getListAlls(false, newPanAllModle);
			}
		}
	}
	/**
	 * Stores the typed quantity. getListAlls runs before setDataFirst here, so the snapshot gets
	 * the text exactly as typed, while the working line is then trimmed by subZeroAndDot. For
	 * example, "3.0" stays "3.0" in the snapshot and shows as "3".
	 */
	public void setPanOkDatas(int position,String str_nums){
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			newPanAllModles_All.get(position).mrealqty=str_nums;
			newPanAllModles_All.get(position).checkstate="1";
			getListAlls(false, newPanAllModles_All.get(position));
			setDataFirst(false);
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ying.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ying.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=str_nums;
					newPanAllModles_All.get(i).checkstate="1";
					getListAlls(false, newPanAllModles_All.get(i));
					setDataFirst(false);
					return;
				}
			}
		}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Kui.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Kui.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=str_nums;
					newPanAllModles_All.get(i).checkstate="1";
					getListAlls(false, newPanAllModles_All.get(i));
					setDataFirst(false);
					return;
				}
			}
		}else{
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if(StringUtil.isSame(myNewPanAllModles_Ping.get(position).peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModles_Ping.get(position).whid,newPanAllModles_All.get(i).whid)){
					newPanAllModles_All.get(i).mrealqty=str_nums;
					newPanAllModles_All.get(i).checkstate="1";
					getListAlls(false, newPanAllModles_All.get(i));
					setDataFirst(false);
					return;
				}
			}
		}
	}
	/**
	 * Counts one scan. The value is reduced to barcode and cutCode according to isScanCutCode.
	 * Lines whose name, area, spec, brand or fitting car contain the raw code move to the top.
	 * Then the first line matching any identifier gains pkNums, or 1 when pkNums is empty.
	 */
	public void setSouOrSao(final String str, final String pkNums,final String originalCode) {
		String barcode = "",cutCode = "";
		// Mode 2 applies Constant.getBarcode and confirmPick to the value. Mode 1 takes
		// getBarcodePCD of the original code and drops its last three characters when it is longer
		// than three, so "ABC123456" becomes "ABC123". Other modes use getBarcodePCD unchanged.
		if(isScanCutCode==2){
			barcode = Constant.getBarcode(str);
			cutCode = Constant.confirmPick(str,NewPanInfoActivity.this,true);
		}else if(isScanCutCode==1){
			barcode = Constant.getBarcodePCD(originalCode);
			cutCode = Constant.getBarcodePCD(originalCode);
			if(!StringUtil.isEmpty(barcode)&&barcode.length()>3){
				barcode = barcode.substring(0,barcode.length()-3);//截去末尾3位
			}
			if(!StringUtil.isEmpty(cutCode)&&cutCode.length()>3){
				cutCode = cutCode.substring(0,cutCode.length()-3);//截去末尾3位
			}
		}else{
			barcode = Constant.getBarcodePCD(originalCode);
			cutCode = Constant.getBarcodePCD(originalCode);
		}
		List<NewPanAllModle> listDatas=new ArrayList<>();
		for (int j = 0; j < newPanAllModles_All.size(); j++) {
			if (drowIsMoreSame(originalCode,newPanAllModles_All.get(j))) {
				listDatas.add(newPanAllModles_All.get(j));
			}
		}
		// These text matches are only moved up for the user to see; they are not counted.
		if (listDatas.size()!=0) {
			newPanAllModles_All.removeAll(listDatas);
			newPanAllModles_All.addAll(0, listDatas);
			myAdapter.notifyDataSetChanged();
		}
		for (int j = 0; j < newPanAllModles_All.size(); j++) {
			// A line matches on barcode, product code or product id (passed through replaceLine in
			// mode 2), on the vendor code-rule result, on the line's manufacturer regex, or on
			// drawing or reference numbers via drowIsSame. Lines are checked in order, so the
			// first match in the reordered list wins.
			if (StringUtil.isSame(barcode, newPanAllModles_All.get(j).barcode)
					||StringUtil.isSame(barcode, isScanCutCode==2?StringUtil.replaceLine(newPanAllModles_All.get(j).prodcode):newPanAllModles_All.get(j).prodcode)
					||StringUtil.isSame(barcode, isScanCutCode==2?StringUtil.replaceLine(StringUtil.subZeroAndDot(newPanAllModles_All.get(j).prodid)):newPanAllModles_All.get(j).prodid)
					||StringUtil.isSame(cutCode, newPanAllModles_All.get(j).barcode)
					||StringUtil.isSame(cutCode, isScanCutCode==2?StringUtil.replaceLine(newPanAllModles_All.get(j).prodcode):newPanAllModles_All.get(j).prodcode)
					||StringUtil.isSame(cutCode, isScanCutCode==2?StringUtil.replaceLine(StringUtil.subZeroAndDot(newPanAllModles_All.get(j).prodid)):newPanAllModles_All.get(j).prodid)
					||StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode),newPanAllModles_All.get(j).barcode)
					||StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode),newPanAllModles_All.get(j).prodcode)
					||StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode),newPanAllModles_All.get(j).prodid)
					||StringUtil.getMatcherUpdateDatas(newPanAllModles_All.get(j).manufacturer_regex, originalCode)
					||drowIsSame(originalCode,newPanAllModles_All.get(j))) {
				// The same prodid on another line means several warehouses hold the part. The scan
				// is then not counted, and those lines are grouped at the top of the visible tab
				// instead.
				for (int i = 0; i < newPanAllModles_All.size(); i++) {
					if (newPanAllModles_All.get(j).prodid.equals(newPanAllModles_All.get(i).prodid)&&j!=i) {
						ToastUtil.showToast("配件存在多仓情况，请手动盘点，已经为您把多仓的配件全部移到顶部。");
						getSameWhidSetList(newPanAllModles_All.get(j).prodid);
						return;
					}
				}
				MobclickAgent.onEvent(this, "check_billinginfo_scanmy", UmengparameterUtils.setParameter());
				StatService.onEvent(NewPanInfoActivity.this, "check_billinginfo_scanmy", "check_billinginfo_scanmy", 1, UmengparameterUtils.setParameter());
				// Moves the match to index 0 before setDataFirst(true), which reads index 0 for
				// the scan feedback.
				List<NewPanAllModle> listData=new ArrayList<>();
				listData.add(newPanAllModles_All.get(j));
				newPanAllModles_All.remove(j);
				newPanAllModles_All.add(0, listData.get(0));//切换到当前
				double mrealqty_o=MyIntegerUtils.parseDouble(newPanAllModles_All.get(0).mrealqty);
				double pkNum=1;//扫一次=1个
				if (!StringUtil.isEmpty(pkNums)) {
					pkNum=MyIntegerUtils.parseDouble(pkNums);
				}
				// Example: a counted value of "2" with empty pkNums becomes 3.0, stored as "3.0"
				// and trimmed to "3" by setDataFirst.
				double mrealqty=mrealqty_o+pkNum;
				newPanAllModles_All.get(0).mrealqty=mrealqty+"";
				newPanAllModles_All.get(0).checkstate="1";
				setDataFirst(true);
				getListAlls(false, newPanAllModles_All.get(0));
				return;
			}
		}
		// When no identifier matched but a text match was moved up, the method returns quietly.
		// Only a scan that matches nothing at all plays the error sound.
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			if (drowIsMoreSame(originalCode,newPanAllModles_All.get(i))) {
				return;
			}
		}
		setVoice("错误");
		ToastUtil.showToast("未搜索到数据");
	}
//	单独写一个方法，使得在指定的listview中找出同一个配件放在顶部
	public void getSameWhidSetList(String prodid){
		// Works on the list of the visible tab, and the two temp fields are cleared first so each
		// call groups only the given prodid. In the All tab the working lines move; in other tabs
		// the copy rows move, and the next setDataFirst rebuilds those lists in source order.
		mListAllWhidTemps.clear();
		mListOtherWhidTemps.clear();
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				if (StringUtil.isSame(prodid, newPanAllModles_All.get(i).prodid)) {
					mListAllWhidTemps.add(newPanAllModles_All.get(i));
				}
			}
			newPanAllModles_All.removeAll(mListAllWhidTemps);
			newPanAllModles_All.addAll(0, mListAllWhidTemps);
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			for (int i=0;i<myNewPanAllModles_Ying.size();++i){
				if (StringUtil.isSame(prodid, myNewPanAllModles_Ying.get(i).peiId)) {
					mListOtherWhidTemps.add(myNewPanAllModles_Ying.get(i));
				}
			}
			myNewPanAllModles_Ying.removeAll(mListOtherWhidTemps);
			myNewPanAllModles_Ying.addAll(0, mListOtherWhidTemps);
		}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
			for (int i=0;i<myNewPanAllModles_Kui.size();++i){
				if (StringUtil.isSame(prodid, myNewPanAllModles_Kui.get(i).peiId)) {
					mListOtherWhidTemps.add(myNewPanAllModles_Kui.get(i));
				}
			}
			myNewPanAllModles_Kui.removeAll(mListOtherWhidTemps);
			myNewPanAllModles_Kui.addAll(0, mListOtherWhidTemps);
		}else if(view_pan_ping.getVisibility()==View.VISIBLE){
			for (int i=0;i<myNewPanAllModles_Ping.size();++i){
				if (StringUtil.isSame(prodid, myNewPanAllModles_Ping.get(i).peiId)) {
					mListOtherWhidTemps.add(myNewPanAllModles_Ping.get(i));
				}
			}
			myNewPanAllModles_Ping.removeAll(mListOtherWhidTemps);
			myNewPanAllModles_Ping.addAll(0, mListOtherWhidTemps);
		}
		myAdapter.notifyDataSetChanged();
	}
	/**
	 * Counts a YC-coded scan. The line is found by drawing number, and its counted quantity grows
	 * by the code's qty read as an integer, so "2.00" becomes "2" and then 2. Parts held in
	 * several warehouses are refused with a toast but, unlike in setSouOrSao, are not regrouped.
	 */
	public void setSouOrSaoYC(YCModel model) {
		String yC_drowNo=model.drawingno;
		String qty=model.qty;
		int num=MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(qty));
		for (int i = 0; i < newPanAllModles_All.size(); i++) {
			if(StringUtil.isSame(yC_drowNo,newPanAllModles_All.get(i).drowingno)){
				for (int j = 0; j < newPanAllModles_All.size(); j++) {
					if (newPanAllModles_All.get(i).prodid.equals(newPanAllModles_All.get(j).prodid)&&i!=j) {
						ToastUtil.showToast("配件存在多仓情况，请手动盘点");
						return;
					}
				}
				MobclickAgent.onEvent(this, "check_billinginfo_scanyc", UmengparameterUtils.setParameter());
				StatService.onEvent(NewPanInfoActivity.this, "check_billinginfo_scanyc", "check_billinginfo_scanyc", 1, UmengparameterUtils.setParameter());
				List<NewPanAllModle> listData=new ArrayList<>();
				listData.add(newPanAllModles_All.get(i));
				newPanAllModles_All.remove(i);
				newPanAllModles_All.add(0, listData.get(0));//切换到当前
				double mrealqty_o=MyIntegerUtils.parseDouble(newPanAllModles_All.get(0).mrealqty);
				double mrealqty=mrealqty_o+num;
				newPanAllModles_All.get(0).mrealqty=mrealqty+"";
				newPanAllModles_All.get(0).checkstate="1";
				setDataFirst(true);
				getListAlls(false, newPanAllModles_All.get(0));
				return;
			}
		}
		setVoice("错误");
		ToastUtil.showToast("未搜索到数据");
	}

	/**
	 * The counted figure is the sum of the surplus, shortage and balanced lists; the uncounted
	 * figure is the size of the uncounted list.
	 */
	public void setBootmDatas(){
		int itemNum=myNewPanAllModles_Ying.size()+myNewPanAllModles_Kui.size()+myNewPanAllModles_Ping.size();
		tv_yiPan.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_have_disk), itemNum)));
		tv_weiPan.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_no_disk), myNewPanAllModles_Wei.size())));
	}
	/**
	 * Writes the counts into the tab labels and colours the label whose underline is visible. If
	 * no underline is visible, the final branch makes the balanced tab the selected one.
	 */
	public void setHeadDatas(){
		tv_pan_All.setText("全部["+newPanAllModles_All.size()+"]");
		tv_pan_ying.setText("盘盈["+myNewPanAllModles_Ying.size()+"]");
		tv_pan_kui.setText("盘亏["+myNewPanAllModles_Kui.size()+"]");
		tv_pan_ping.setText("盘平["+myNewPanAllModles_Ping.size()+"]");
		if (view_pan_all.getVisibility()==View.VISIBLE) {
			view_pan_all.setVisibility(View.VISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			tv_pan_All.setTextColor(getResources().getColor(R.color.chengse));
			tv_pan_ying.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_kui.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
		}else if(view_pan_ying.getVisibility()==View.VISIBLE){
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.VISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_ying.setTextColor(getResources().getColor(R.color.chengse));
			tv_pan_kui.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
		}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.VISIBLE);
			view_pan_ping.setVisibility(View.INVISIBLE);
			tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_ying.setTextColor(getResources().getColor(R.color.huise));
			tv_pan_kui.setTextColor(getResources().getColor(R.color.chengse));
			tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
		}else{
			view_pan_all.setVisibility(View.INVISIBLE);
			view_pan_ying.setVisibility(View.INVISIBLE);
			view_pan_kui.setVisibility(View.INVISIBLE);
			view_pan_ping.setVisibility(View.VISIBLE);
			tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
			tv_pan_ying.setTextColor(getResources().getColor(R.color.huise));
			tv_pan_kui.setTextColor(getResources().getColor(R.color.huise));
			tv_pan_ping.setTextColor(getResources().getColor(R.color.chengse));
		}
	}
	/**
	 * One adapter for four data sources. Each method and row handler checks the visible underline
	 * again, so the list matches the tab as long as every switch is followed by
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (view_pan_all.getVisibility()==View.VISIBLE) {
				return newPanAllModles_All.size();
			}else if(view_pan_ying.getVisibility()==View.VISIBLE){
				return myNewPanAllModles_Ying.size();
			}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
				return myNewPanAllModles_Kui.size();
			}else{
				return myNewPanAllModles_Ping.size();
			}
			
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Binds one row from the list of the visible tab. Recycled rows get their ViewHolder from
		 * the tag, and the listeners are set again on each bind so they capture the current
		 * position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(NewPanInfoActivity.this).inflate(R.layout.item_u_newpaninfo, null);
				viewHolder.img_title=(ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
				viewHolder.tv_code_name=(TextView) convertView.findViewById(R.id.tv_code_name);
				viewHolder.tv_pei_info=(TextView) convertView.findViewById(R.id.tv_pei_info);
				viewHolder.tv_pei_cang=(TextView) convertView.findViewById(R.id.tv_pei_cang);
				viewHolder.tv_zM=(TextView) convertView.findViewById(R.id.tv_zM);
				viewHolder.tv_num_money_zM=(TextView) convertView.findViewById(R.id.tv_num_money_zM);
				viewHolder.tv_sP=(TextView) convertView.findViewById(R.id.tv_sP);
				viewHolder.tv_num_money_sP=(TextView) convertView.findViewById(R.id.tv_num_money_sP);
				viewHolder.tv_wP=(TextView) convertView.findViewById(R.id.tv_wP);
				viewHolder.tv_num_money_wP=(TextView) convertView.findViewById(R.id.tv_num_money_wP);
				viewHolder.lr_occupationTag = (LinearLayout) convertView.findViewById(R.id.lr_occupationTag);
				viewHolder.v_occupationNums = convertView.findViewById(R.id.v_occupationNums);
				viewHolder.tv_occupationTag = (TextView) convertView.findViewById(R.id.tv_occupationTag);
				viewHolder.tv_occupationNums = (TextView) convertView.findViewById(R.id.tv_occupationNums);
				viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
				viewHolder.tv_editSkid=(TextView) convertView.findViewById(R.id.tv_editSkid);
				viewHolder.v_line1=convertView.findViewById(R.id.v_line1);
				viewHolder.tv_occupation=(TextView) convertView.findViewById(R.id.tv_occupation);
				viewHolder.tv_editSkid=(TextView) convertView.findViewById(R.id.tv_editSkid);
				viewHolder.ly_click=(LinearLayout) convertView.findViewById(R.id.ly_click);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//一定要关闭，不然有滑动bug
			viewHolder.swipeLayout.close();
			final SwipeLayout swipeLayout = viewHolder.swipeLayout;
			final TextView tv_editSkid=viewHolder.tv_editSkid;
			// The tag carries the position of the latest bind. Swipe callbacks compare against it
			// to ignore listeners attached during earlier binds of this recycled view.
			tv_editSkid.setTag(position);
			if(StringUtil.isSame(stateEdit, "1")){
				viewHolder.tv_editSkid.setVisibility(View.GONE);
			}else{
				viewHolder.tv_editSkid.setVisibility(View.VISIBLE);
			}
			swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
				@Override
				public void onStartOpen(SwipeLayout layout) {
				}
				@Override
				public void onStartClose(SwipeLayout layout) {
				}
				// Records which row is open, but only while that row is on screen and still bound
				// to this position.
				@Override
				public void onOpen(SwipeLayout layout) {
					if(layout.isShown()){
						if (((Integer) tv_editSkid.getTag()).intValue() == position) {
							currentOpen=position;
							Log.e("手机助手打印--", "position==="+position);
							Log.e("手机助手打印--", "currentOpen==="+currentOpen);
						}
					}
				}
				@Override
				public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
				}
				@Override
				public void onHandRelease(SwipeLayout layout, float xvel,
						float yvel) {
				}
				@Override
				public void onClose(SwipeLayout layout) {
					// Clears currentOpen only when the closing row is still bound to this
					// position.
					if (((Integer) tv_editSkid.getTag()).intValue() == position) {
						currentOpen = -1;
						Log.e("手机助手打印--", "position==="+position);
						Log.e("手机助手打印--", "currentOpen==="+currentOpen);
					}
				}
			});
			// A touch on the row body while a row is open locks list scrolling and rebinds all
			// rows; each bind calls swipeLayout.close(). Returning false lets the click still go
			// through.
			viewHolder.ly_click.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (currentOpen != -1) {
						setIsScollview();
						notifyDataSetChanged();
					} else {
						// With no row recorded as open, only the touched row's own swipe is
						// closed.
						if(swipeLayout.isShown()){
							setIsScollview();
							swipeLayout.close();
						}
					}
					return false;
				}
			});
			viewHolder.tv_editSkid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shelf editing needs both IsEditStkID and IsCheckEditStkId set to "1" in
					// AppContext. Otherwise a long toast names the missing rights.
					if(AppContext.getInstance().get("IsEditStkID")!=null&&StringUtil.isSame(AppContext.getInstance().get("IsEditStkID").toString(), "1")
							&&AppContext.getInstance().get("IsCheckEditStkId")!=null&&StringUtil.isSame(AppContext.getInstance().get("IsCheckEditStkId").toString(), "1")){
						// The All tab passes the working line and other tabs pass the copy row.
						// initDialog and GetXiuHuoJia handle each case.
						if (view_pan_all.getVisibility()==View.VISIBLE) {
							initDialog(newPanAllModles_All.get(position), null);
						}else if(view_pan_ying.getVisibility()==View.VISIBLE){
							initDialog(null, myNewPanAllModles_Ying.get(position));
						}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
							initDialog(null, myNewPanAllModles_Kui.get(position));
						}else{
							initDialog(null, myNewPanAllModles_Ping.get(position));
						}
					}else{
						Toast.makeText(NewPanInfoActivity.this, "你没有入库是否修改仓库的仓位管控权限或者盘点清单终审是否修改货架位权限！", Toast.LENGTH_LONG).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			viewHolder.tv_occupation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(NewPanInfoActivity.this,OccupationNumsActivity.class);
					// Opens the occupied-quantity screen for this part and warehouse, with ids
					// taken from the visible tab's row.
					if (view_pan_all.getVisibility()==View.VISIBLE) {
						intent.putExtra("prodid", newPanAllModles_All.get(position).prodid);
						intent.putExtra("whid", newPanAllModles_All.get(position).whid);
					}else if(view_pan_ying.getVisibility()==View.VISIBLE){
						intent.putExtra("prodid", myNewPanAllModles_Ying.get(position).peiId);
						intent.putExtra("whid", myNewPanAllModles_Ying.get(position).whid);
					}else if (view_pan_kui.getVisibility()==View.VISIBLE) {
						intent.putExtra("prodid", myNewPanAllModles_Kui.get(position).peiId);
						intent.putExtra("whid", myNewPanAllModles_Kui.get(position).whid);
					}else{
						intent.putExtra("prodid", myNewPanAllModles_Ping.get(position).peiId);
						intent.putExtra("whid", myNewPanAllModles_Ping.get(position).whid);
					}
					startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (view_pan_all.getVisibility()==View.VISIBLE) {
				NewPanAllModle newPanAllModle=newPanAllModles_All.get(position);
				MyUILUtils.displayImage(newPanAllModle.defaultimage, viewHolder.img_title);
				if("".equals(newPanAllModle.defaultimage)){
					viewHolder.img_title.setBackgroundResource(R.mipmap.a11111111);
				}
				MyTextUtils.setText(viewHolder.tv_code_name, newPanAllModle.prodcode+"  "+newPanAllModle.prodname);
				MyTextUtils.setText(viewHolder.tv_pei_info, newPanAllModle.drowingno+"  "+newPanAllModle.spec+"  "+newPanAllModle.brandname+"  "+newPanAllModle.featurecodes+"  "+newPanAllModle.prodarea+"  "+newPanAllModle.fitcar);
				MyTextUtils.setText(viewHolder.tv_pei_cang, "仓库:"+newPanAllModle.storename+"  货架:"+newPanAllModle.stkid+"  供应商:"+newPanAllModle.supplyname);
				// Without the book-view permission, book quantity, book amount and occupied
				// quantity are masked with ***. The counted values are shown in both cases.
				if (GetUserParamtUtils.getInstence().getIsCheckBookPermission()) {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, newPanAllModle.paperqty+" "+newPanAllModle.unitname+"    ￥"+newPanAllModle.dis_paperamt);
					MyTextUtils.setText(viewHolder.tv_occupationNums, newPanAllModle.usedforsell + " " + newPanAllModle.unitname);
				}else {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, "***"+newPanAllModle.unitname+"    ￥***");
					MyTextUtils.setText(viewHolder.tv_occupationNums, "***" + newPanAllModle.unitname);
				}
				MyTextUtils.setText(viewHolder.tv_num_money_sP, newPanAllModle.mrealqty+"    ￥"+newPanAllModle.dis_realamt);
				MyTextUtils.setText(viewHolder.tv_num_money_wP, "");
				// The occupied-stock marker and its button appear only when usedforsell is above
				// 0.
				if (MyIntegerUtils.parseDouble(newPanAllModle.usedforsell) > 0) {
					viewHolder.lr_occupationTag.setVisibility(View.VISIBLE);
					viewHolder.v_occupationNums.setVisibility(View.VISIBLE);
					viewHolder.tv_occupation.setVisibility(View.VISIBLE);
					viewHolder.v_line1.setVisibility(View.VISIBLE);
				}else {
					viewHolder.lr_occupationTag.setVisibility(View.GONE);
					viewHolder.v_occupationNums.setVisibility(View.GONE);
					viewHolder.tv_occupation.setVisibility(View.GONE);
					viewHolder.v_line1.setVisibility(View.GONE);
				}
				
				// The status badge follows panState from setDataFirst. Surplus and shortage also
				// show counted minus book; for example, counted 7 and book 5 give "2".
				if(newPanAllModle.panState==1){
					viewHolder.tv_wP.setText("未盘");
					viewHolder.tv_num_money_wP.setVisibility(View.GONE);
					viewHolder.tv_wP.setBackgroundResource(R.drawable.textround_huior_bai);
					viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(R.color.color_huise));
				}else if(newPanAllModle.panState==2){
					viewHolder.tv_wP.setText("盘盈");
					viewHolder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
					viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(com.mj_library.R.color.color_white));
					viewHolder.tv_num_money_wP.setVisibility(View.VISIBLE);
					viewHolder.tv_num_money_wP.setTextColor(Color.parseColor("#FF6600"));
					MyTextUtils.setText(viewHolder.tv_num_money_wP, MyDoubleUtils.sub(newPanAllModle.mrealqty, newPanAllModle.paperqty)+"   ￥"+newPanAllModle.minusamt);
				
				}else if(newPanAllModle.panState==3){
					viewHolder.tv_wP.setText("盘亏");
					viewHolder.tv_wP.setBackgroundResource(R.drawable.textrounddlv);
					viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(com.mj_library.R.color.color_white));
					viewHolder.tv_num_money_wP.setVisibility(View.VISIBLE);
					viewHolder.tv_num_money_wP.setTextColor(Color.parseColor("#00FF00"));
					MyTextUtils.setText(viewHolder.tv_num_money_wP, MyDoubleUtils.sub(newPanAllModle.mrealqty, newPanAllModle.paperqty)+"   ￥"+newPanAllModle.minusamt);
				}else if(newPanAllModles_All.get(position).panState==4){
					viewHolder.tv_wP.setText("盘平");
					viewHolder.tv_num_money_wP.setVisibility(View.GONE);
					viewHolder.tv_wP.setBackgroundResource(R.drawable.textround9);
					viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(R.color.color_danlan));
				}
			}else if(view_pan_ying.getVisibility()==View.VISIBLE){
				// Tab rows show the fields copied at the last setDataFirst, so they reflect the
				// state at that moment.
				final MyNewPanAllModle myNewPanAllModle=myNewPanAllModles_Ying.get(position);
				MyUILUtils.displayImage(myNewPanAllModles_Ying.get(position).my_img, viewHolder.img_title);
				if("".equals(myNewPanAllModles_Ying.get(position).my_img)){
					viewHolder.img_title.setBackgroundResource(R.mipmap.a11111111);
				}
				MyTextUtils.setText(viewHolder.tv_code_name, myNewPanAllModles_Ying.get(position).peiCode +"  " + myNewPanAllModles_Ying.get(position).peiName);
				MyTextUtils.setText(viewHolder.tv_pei_info, myNewPanAllModles_Ying.get(position).tuHao +"  " + myNewPanAllModles_Ying.get(position).guiGe +"  " + myNewPanAllModles_Ying.get(position).brandname +"  " + myNewPanAllModles_Ying.get(position).featurecodes+"  " + myNewPanAllModles_Ying.get(position).adress+ myNewPanAllModles_Ying.get(position).cheXing);
				MyTextUtils.setText(viewHolder.tv_pei_cang,"仓库:"+ myNewPanAllModles_Ying.get(position).cangName +"  "+"货架:"+ myNewPanAllModles_Ying.get(position).huoName +"  "+"供应商:"+ myNewPanAllModles_Ying.get(position).supplyname);
				
				if (GetUserParamtUtils.getInstence().getIsCheckBookPermission()) {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, myNewPanAllModle.zM_nums+" "+myNewPanAllModle.unitname+"    ￥"+myNewPanAllModle.zM_money);
					MyTextUtils.setText(viewHolder.tv_occupationNums, myNewPanAllModle.usedforsell + " " + myNewPanAllModle.unitname);
				}else {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, "***"+myNewPanAllModle.unitname+"    ￥***");
					MyTextUtils.setText(viewHolder.tv_occupationNums, "***" + myNewPanAllModle.unitname);
				}
				MyTextUtils.setText(viewHolder.tv_num_money_sP, myNewPanAllModles_Ying.get(position).sP_nums+"    ￥"+myNewPanAllModles_Ying.get(position).sP_money);
				viewHolder.tv_num_money_wP.setVisibility(View.VISIBLE);
				viewHolder.tv_num_money_wP.setTextColor(Color.parseColor("#FF6600"));
				MyTextUtils.setText(viewHolder.tv_num_money_wP, myNewPanAllModles_Ying.get(position).pYK_nums+"    ￥"+myNewPanAllModles_Ying.get(position).pYK_money);
				viewHolder.tv_wP.setText("盘盈");
				viewHolder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
				viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(com.mj_library.R.color.color_white));
				if (MyIntegerUtils.parseDouble(myNewPanAllModles_Ying.get(position).usedforsell) > 0) {
					viewHolder.lr_occupationTag.setVisibility(View.VISIBLE);
					viewHolder.v_occupationNums.setVisibility(View.VISIBLE);
					viewHolder.tv_occupation.setVisibility(View.VISIBLE);
					viewHolder.v_line1.setVisibility(View.VISIBLE);
				}else {
					viewHolder.lr_occupationTag.setVisibility(View.GONE);
					viewHolder.v_occupationNums.setVisibility(View.GONE);
					viewHolder.tv_occupation.setVisibility(View.GONE);
					viewHolder.v_line1.setVisibility(View.GONE);
				}
			}else if(view_pan_kui.getVisibility()==View.VISIBLE){
				MyNewPanAllModle myNewPanAllModle=myNewPanAllModles_Kui.get(position);
				MyUILUtils.displayImage(myNewPanAllModle.my_img, viewHolder.img_title);
				if("".equals(myNewPanAllModle.my_img)){
					viewHolder.img_title.setBackgroundResource(R.mipmap.a11111111);
				}
				MyTextUtils.setText(viewHolder.tv_code_name, myNewPanAllModle.peiCode +"  " + myNewPanAllModle.peiName);
				MyTextUtils.setText(viewHolder.tv_pei_info, myNewPanAllModle.tuHao +"  " + myNewPanAllModle.guiGe +"  " + myNewPanAllModle.brandname +"  " + myNewPanAllModle.featurecodes+"  " + myNewPanAllModle.adress+"  "+ myNewPanAllModle.cheXing);
				MyTextUtils.setText(viewHolder.tv_pei_cang,"仓库:"+ myNewPanAllModle.cangName +"  "+"货架:"+ myNewPanAllModle.huoName +"  "+"供应商:"+ myNewPanAllModle.supplyname);
				if (GetUserParamtUtils.getInstence().getIsCheckBookPermission()) {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, myNewPanAllModle.zM_nums+" "+myNewPanAllModle.unitname+"    ￥"+myNewPanAllModle.zM_money);
					MyTextUtils.setText(viewHolder.tv_occupationNums, myNewPanAllModle.usedforsell + " " + myNewPanAllModle.unitname);
				}else {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, "***"+myNewPanAllModle.unitname+"    ￥***");
					MyTextUtils.setText(viewHolder.tv_occupationNums, "***" + myNewPanAllModle.unitname);
				}
				MyTextUtils.setText(viewHolder.tv_num_money_sP, myNewPanAllModle.sP_nums+"    ￥"+myNewPanAllModle.sP_money);
				viewHolder.tv_num_money_wP.setVisibility(View.VISIBLE);
				viewHolder.tv_num_money_wP.setTextColor(Color.parseColor("#00FF00"));
				MyTextUtils.setText(viewHolder.tv_num_money_wP, myNewPanAllModle.pYK_nums+"   ￥"+myNewPanAllModle.pYK_money);
				viewHolder.tv_wP.setText("盘亏");
				viewHolder.tv_wP.setBackgroundResource(R.drawable.textrounddlv);
				viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(com.mj_library.R.color.color_white));
				if (MyIntegerUtils.parseDouble(myNewPanAllModles_Kui.get(position).usedforsell) > 0) {
					viewHolder.lr_occupationTag.setVisibility(View.VISIBLE);
					viewHolder.v_occupationNums.setVisibility(View.VISIBLE);
					viewHolder.tv_occupation.setVisibility(View.VISIBLE);
					viewHolder.v_line1.setVisibility(View.VISIBLE);
				}else {
					viewHolder.lr_occupationTag.setVisibility(View.GONE);
					viewHolder.v_occupationNums.setVisibility(View.GONE);
					viewHolder.tv_occupation.setVisibility(View.GONE);
					viewHolder.v_line1.setVisibility(View.GONE);
				}
			}else{
				MyNewPanAllModle myNewPanAllModle=myNewPanAllModles_Ping.get(position);
				MyUILUtils.displayImage(myNewPanAllModle.my_img, viewHolder.img_title);
				if("".equals(myNewPanAllModle.my_img)){
					viewHolder.img_title.setBackgroundResource(R.mipmap.a11111111);
				}
				MyTextUtils.setText(viewHolder.tv_code_name, myNewPanAllModle.peiCode +"  " + myNewPanAllModle.peiName);
				MyTextUtils.setText(viewHolder.tv_pei_info, myNewPanAllModle.tuHao +"  " + myNewPanAllModle.guiGe +"  " + myNewPanAllModle.brandname +"  " + myNewPanAllModle.featurecodes+"  " + myNewPanAllModle.adress+"  "+ myNewPanAllModle.cheXing);
				MyTextUtils.setText(viewHolder.tv_pei_cang,"仓库:"+ myNewPanAllModle.cangName +"  "+"货架:"+ myNewPanAllModle.huoName +"  "+"供应商:"+ myNewPanAllModle.supplyname);
				if (GetUserParamtUtils.getInstence().getIsCheckBookPermission()) {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, myNewPanAllModle.zM_nums+" "+myNewPanAllModle.unitname+"    ￥"+myNewPanAllModle.zM_money);
					MyTextUtils.setText(viewHolder.tv_occupationNums, myNewPanAllModle.usedforsell + " " + myNewPanAllModle.unitname);
				}else {
					MyTextUtils.setText(viewHolder.tv_num_money_zM, "***"+myNewPanAllModle.unitname+"    ￥***");
					MyTextUtils.setText(viewHolder.tv_occupationNums, "***" + myNewPanAllModle.unitname);
				}
				MyTextUtils.setText(viewHolder.tv_num_money_sP, myNewPanAllModle.sP_nums+"    ￥"+myNewPanAllModle.sP_money);
				viewHolder.tv_wP.setText("盘平");
				viewHolder.tv_num_money_wP.setVisibility(View.GONE);
				viewHolder.tv_wP.setBackgroundResource(R.drawable.textround9);
				viewHolder.tv_wP.setTextColor(NewPanInfoActivity.this.getResources().getColor(R.color.color_danlan));
				if (MyIntegerUtils.parseDouble(myNewPanAllModle.usedforsell) > 0) {
					viewHolder.lr_occupationTag.setVisibility(View.VISIBLE);
					viewHolder.v_occupationNums.setVisibility(View.VISIBLE);
					viewHolder.tv_occupation.setVisibility(View.VISIBLE);
					viewHolder.v_line1.setVisibility(View.VISIBLE);
				}else {
					viewHolder.lr_occupationTag.setVisibility(View.GONE);
					viewHolder.v_occupationNums.setVisibility(View.GONE);
					viewHolder.tv_occupation.setVisibility(View.GONE);
					viewHolder.v_line1.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}
		/**
		 * Cached child views of one recycled row.
		 */
		class ViewHolder{
			ImageView img_title;
			TextView tv_code_name,tv_pei_info,tv_pei_cang,tv_zM,tv_num_money_zM,tv_sP,tv_num_money_sP,tv_wP,tv_num_money_wP;
			LinearLayout lr_occupationTag;
			View v_occupationNums;
			TextView tv_occupationTag,tv_occupationNums,tv_occupation;
			LinearLayout ly_click;
			SwipeLayout swipeLayout;
			TextView tv_editSkid;
			View v_line1;
		}
	}
	/**
	 * Installs a list touch listener that swallows touches while a row is swiped open (currentOpen
	 * is not -1) and passes them on otherwise. Later calls replace it with an identical listener.
	 */
	public void setIsScollview() {
		lv_listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (currentOpen != -1) {
					return true;
				}else{
					return false;
				}
			}
		});
	}
	/**保存本地切换的单据时候加载,完成后清除*/
	public void saveSharedpreferences(int index) {
		// Mode 1 writes the snapshot as JSON, but only when isBaoCun is above 1, so an untouched
		// first load is not cached. Mode 2 stores "", which getSharedpreferences treats as no
		// cache.
		if(index==1){
			if(isBaoCun>1){
				Gson gson = new Gson();
				String listDatas = gson.toJson(mListAllTemps);
				sp.putString(mUser.userid + mHjInventoryInformationList.docno, listDatas);
			}
		}else if(index==2){
			sp.putString(mUser.userid + mHjInventoryInformationList.docno, "");
		}
	}
	public void getSharedpreferences() {
		// Loads a cached snapshot stored under userid plus docno into the working list. An empty
		// or missing entry leaves the list empty, so getIsSharedpreferencesDialog asks the server
		// instead.
		String listDatas_String = sp.getString(mUser.userid + mHjInventoryInformationList.docno);
		if (!StringUtil.isEmpty(listDatas_String)) {
			Gson gson = new Gson();
			List<NewPanAllModle> listDatas_All = gson.fromJson(listDatas_String, new TypeToken<List<NewPanAllModle>>() {}.getType());
			newPanAllModles_All.clear();
			if(listDatas_All != null && listDatas_All.size() != 0) {
				newPanAllModles_All.addAll(listDatas_All);
			}
		}
		getIsSharedpreferencesDialog();
	}
	/**本地无数据直接请求数据，有数据才弹出是否加载*/
	public void getIsSharedpreferencesDialog(){
		if(newPanAllModles_All==null||newPanAllModles_All.size()==0){
			getCheckInfoById();
		}else{
			// The buttons are swapped by label here too. The confirm button, labelled 取消, discards
			// the cache and reloads from the server. The cancel button, labelled 确定, keeps the
			// cached counts.
			new SweetAlertDialog(NewPanInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
			.setTitleText("您上次有未处理的盘点数据，是否加载？")
			.setCancelText("确定")
			.setConfirmText("取消")
			.showCancelButton(true)
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(final SweetAlertDialog sDialog) {
					getCheckInfoById();
					sDialog.dismiss();
				}
			})
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					// Restoring skips the network, so the speech setup normally done in the load
					// callback happens here. isBaoCun++ followed by setDataFirst brings the
					// counter to 2, so leaving without saving prompts, and getListAlls(true) makes
					// the cached lines the new snapshot.
					showLoadDialog();
					setBaiDuInstence();
					dismissLoadDialog();
					isBaoCun++;
					setDataFirst(false);
					getListAlls(true, null);
					sDialog.dismiss();
				}
			}) 
			.show();
		}
	}
	/**
	 * Request codes: 99 is a counting scan from the camera, 199 is a shelf code scanned from the
	 * shelf dialog, and 100 is the dynamic search result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 99 && resultCode == RESULT_OK) {
			String tamBarCode = intent.getStringExtra("productId");
			final String originalCode = intent.getStringExtra("originalCode");
			final String pkNums = intent.getStringExtra("pkNums");
			// Camera results follow the same path as hardware scans in setScanDatas: the YC lookup
			// first, then a plain count.
			if (tamBarCode != null) {
				final String[] barCode = new String[] { tamBarCode };
				if (StringUtil.isMatches(originalCode)||StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
					YCScanUtils.getInstence().setIsYC(NewPanInfoActivity.this, barCode[0], new YCScanUtils.YCScan_sucessOrError() {
						@Override
						public void sucess(YCModel model) {
							et_editText.setText("");
							et_editText.setText(model.barcode);
							setSouOrSaoYC(model);
						}
						@Override
						public void failue() {
							if (barCode[0].toLowerCase().contains("http")&&barCode[0].toLowerCase().contains("www.yuchaizm.com")){
								barCode[0]=barCode[0].substring(barCode[0].indexOf("barid=")+6);
								if (barCode[0].indexOf("&")>=0) {
									barCode[0]=barCode[0].substring(0, barCode[0].indexOf("&"));
								}
							}
							et_editText.setText("");
							et_editText.setText(barCode[0]);
							setSouOrSao(barCode[0], pkNums, originalCode);
						}
					});
				}else{
					et_editText.setText("");
					et_editText.setText(barCode[0]);
					setSouOrSao(barCode[0], pkNums, originalCode);
				}
			} else {
				ToastUtil.showToast(NewPanInfoActivity.this, "未扫到任何信息！");
			}
		}else if (requestCode == 199 && resultCode == RESULT_OK) {
			String tamBarCode = intent.getStringExtra("productId");
			String originalCode = intent.getStringExtra("originalCode");
			if (tamBarCode != null) {
				if (tamBarCode.toLowerCase().contains("http")&&tamBarCode.toLowerCase().contains("a=hj")) {
					String xId=tamBarCode.substring(tamBarCode.indexOf("x=")+2);
					if (xId.indexOf("&")>0) {
						xId.substring(0, xId.indexOf("&"));
					}
					// For shelf QR URLs, the c parameter up to the first "&" becomes the shelf
					// code, as in setScanDatas.
					tamBarCode=tamBarCode.substring(tamBarCode.indexOf("c=")+2);
					if (tamBarCode.indexOf("&")>0) {
						tamBarCode=tamBarCode.substring(0, tamBarCode.indexOf("&"));
					}
				}
				et_huojia.setText(tamBarCode);
			}
		}else if (requestCode==100&&resultCode==RESULT_OK) {//1：表头--2：表体--复合--3级联--4时间段--5价格--6数值
			// Both extras feed getCheckInfoToDetailsId, which pairs each saved value with its
			// field definition.
			dynamicModles = (ArrayList<DynamicControlModle>) intent.getSerializableExtra("dynamicModles");
			map=(Map<Integer, SaveSearchModel>) intent.getSerializableExtra("mapModle");
			getCheckInfoToDetailsId();
		}
	}
	/**
	 * Shelf-edit dialog for one line. Callers pass exactly one non-null argument: the working line
	 * from the All tab, or the copy row from another tab. That argument supplies whid, prodid, id,
	 * vendorid and the current location text.
	 */
	public void initDialog(final NewPanAllModle newPanAllModle_Click,final MyNewPanAllModle myNewPanAllModle_Click) {
		String whid="",prodid="",id="",vendorid="",cangxinfo="",goujiainfo="";
		if (newPanAllModle_Click!=null) {
			whid=newPanAllModle_Click.whid;
			prodid=newPanAllModle_Click.prodid;
			id=newPanAllModle_Click.id;
			vendorid=newPanAllModle_Click.vendorid;
			cangxinfo = newPanAllModle_Click.storename;
			goujiainfo = newPanAllModle_Click.stkid;
		}else if(myNewPanAllModle_Click!=null){
			whid=myNewPanAllModle_Click.whid;
			prodid=myNewPanAllModle_Click.peiId;
			id=myNewPanAllModle_Click.id;
			vendorid=myNewPanAllModle_Click.vendorid;
			cangxinfo = myNewPanAllModle_Click.cangName;
			goujiainfo = myNewPanAllModle_Click.huoName;
		}
		// Kept in fields so that setScanDatas and request 199 can write scanned shelf codes into
		// et_huojia while the dialog is open.
		agreeRefundSkidDialog = new Dialog(this, R.style.alertView2);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_update_shelf, null);
		RelativeLayout rl_scan = (RelativeLayout) dialogView.findViewById(R.id.rl_scan);//扫一扫
		TextView tv_cancle = (TextView) dialogView.findViewById(com.mj_library.R.id.tv_cancle);//取消
		TextView tv_update_shelf = (TextView) dialogView.findViewById(R.id.tv_update_shelf);//修改货架位
		TextView tv_cangInfo = (TextView) dialogView.findViewById(R.id.tv_cangInfo);//当前仓库
		et_huojia = (EditText) dialogView.findViewById(R.id.et_search);//货架编码
		tv_cangInfo.setText("当前: "+cangxinfo+" "+goujiainfo);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭对话框 由于拍照的时候 多次申请权限 所以一定要判断
				if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing()) {
					agreeRefundSkidDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		final String finalWhid = whid;
		final String finalProdid = prodid;
		final String finalVendorid = vendorid;
		final String finalid = id;
		// Sends the field's text as the new shelf and closes the dialog at once. The reply arrives
		// in GetXiuHuoJia.
		tv_update_shelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getXiuHuoJia(et_huojia.getText().toString(), finalWhid, finalProdid, finalVendorid,finalid,newPanAllModle_Click,myNewPanAllModle_Click);
				// 关闭对话框 由于拍照的时候 多次申请权限 所以一定要判断
				if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing()) {
					agreeRefundSkidDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same once-only camera launch as the main scan button, but with request code 199.
				final int[] sucessTP={0};
				PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
						new PermissionManger.HasPermissionListener() {
							@Override
							public void onHasPermission(String permissionType) {
								sucessTP[0]++;
								if (sucessTP[0]==1) {
									Intent intent = new Intent(NewPanInfoActivity.this,
											MipcaActivityCapture.class);
									intent.putExtra("morevalue",1);
									startActivityForResult(intent, 199);
								}
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 打开dialog即可扫码
		if (agreeRefundSkidDialog != null && !agreeRefundSkidDialog.isShowing() && !isFinishing()) {
			agreeRefundSkidDialog.show();
		}
		// The window is sized after show, to the screen width minus 32dp and a height of 185dp.
		// setContentView follows, and a touch outside closes the dialog.
		Window window = agreeRefundSkidDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32F),
				CommonUtil.dip2px(this, 185F));
		agreeRefundSkidDialog.setContentView(dialogView);
		agreeRefundSkidDialog.setCanceledOnTouchOutside(true);
	}
	/**
	 * Sends ReportsAction.StkIdForEdit with isFromCheck "1" and the line's ids; key is the new
	 * shelf code.
	 */
	public void getXiuHuoJia(String key,final String whid,final String prodid,final String vendorid,final String id,final NewPanAllModle newPanAllModle,final MyNewPanAllModle myNewPanAllModle) {
		showLoadDialog();
		Paramats paramats = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("stkId", key);
		paramats.setParameter("whid", whid);
		paramats.setParameter("prodId", prodid);
		paramats.setParameter("isFromCheck", "1");
		paramats.setParameter("id", id);
		paramats.setParameter("vendorid", vendorid);
		new ApiCaller2(new GetXiuHuoJia(NewPanInfoActivity.this,key,newPanAllModle,myNewPanAllModle)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * Applies an accepted shelf change locally. A working line simply gets the new stkid. A copy
	 * row also updates every line with the same prodid and whid in the working list and the
	 * snapshot, and the cache is then rewritten.
	 */
	private class GetXiuHuoJia extends DefaultHttpCallback {
		String stkId;
		NewPanAllModle newPanAllModle;
		MyNewPanAllModle myNewPanAllModle;
		public GetXiuHuoJia(Context context,String stkId,NewPanAllModle newPanAllModle,MyNewPanAllModle myNewPanAllModle) {
			super(context);
			this.stkId=stkId;
			this.newPanAllModle=newPanAllModle;
			this.myNewPanAllModle=myNewPanAllModle;
		};
		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(NewPanInfoActivity.this, "repertory_alter_storage", UmengparameterUtils.setParameter());
			StatService.onEvent(NewPanInfoActivity.this, "repertory_alter_storage", "repertory_alter_storage", 1, UmengparameterUtils.setParameter());
			dismissLoadDialog();
			ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
			if(newPanAllModle!=null){
				newPanAllModle.stkid=stkId;
			}else if(myNewPanAllModle!=null){
				myNewPanAllModle.huoName=stkId;
				// Copy rows share no objects with the working lines, so the new shelf is pushed
				// into each matching line and snapshot entry.
				for (int i = 0; i < newPanAllModles_All.size(); i++) {
					if(StringUtil.isSame(myNewPanAllModle.peiId,newPanAllModles_All.get(i).prodid)&&StringUtil.isSame(myNewPanAllModle.whid,newPanAllModles_All.get(i).whid)){
						newPanAllModles_All.get(i).stkid=stkId;
					}
				}
				for (int i = 0; i < mListAllTemps.size(); i++) {
					if(StringUtil.isSame(myNewPanAllModle.peiId,mListAllTemps.get(i).prodid)&&StringUtil.isSame(myNewPanAllModle.whid,mListAllTemps.get(i).whid)){
						mListAllTemps.get(i).stkid=stkId;
					}
				}
				saveSharedpreferences(1);
			}
			myAdapter.notifyDataSetChanged();
			// The success toast depends on the reply parsing; the local change is kept either way.
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), "修改货架成功！");
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	/**
	 * Reloads lines filtered by the saved search. Each saved value is matched to its field
	 * definition by name, and the control type decides which parameters are written. Types 0, 1
	 * and 2 send nameStr under the field name; type 3 sends text and key under the names from
	 * SuggestModel; types 4 and 5 send a range as begin_X and end_X for a field named X.
	 */
	protected void getCheckInfoToDetailsId() {
		showLoadDialog();
		Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("checkstate", "");
		paramats.setParameter("isSeachDetail", "1");
		// map is null if the search screen returned no values; then only mid and the fixed fields
		// are sent.
		if(map!=null){
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				SaveSearchModel val = (SaveSearchModel) entry.getValue();//nameStr  keyStr
				for (int i = 0; i < dynamicModles.size(); i++) {
					if("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//1：表头
							if (val.pag.equals(dynamicModles.get(i).getName())) {
								paramats.setParameter(dynamicModles.get(i).getName(), val.nameStr);
							}
					}else if("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//2：表体
							if (val.pag.equals(dynamicModles.get(i).getName())) {
								paramats.setParameter(dynamicModles.get(i).getName(), val.nameStr);
							}
					}else if("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//3级联
							if (val.pag.equals(dynamicModles.get(i).getName())) {
								paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), val.nameStr);
								paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), val.keyStr);
							}
					}else if("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//4时间段
						if (val.pag.equals(dynamicModles.get(i).getName())) {
							String startime = val.startimeStr;
							String endtime = val.endtimeStr;
							paramats.setParameter("begin_" + dynamicModles.get(i).getName(), startime);
							paramats.setParameter("end_" + dynamicModles.get(i).getName(), endtime);
						}
					} else if("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//0:单据号--主表id
						if (val.pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter(dynamicModles.get(i).getName(), val.nameStr);
						}
					}else if("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){//5价格
						if (val.pag.equals(dynamicModles.get(i).getName())) {//pag name
							paramats.setParameter("begin_" + dynamicModles.get(i).getName(), val.startJianQu);
							paramats.setParameter("end_" + dynamicModles.get(i).getName(), val.endJianQu);
						}
					}
				}
			}
		}
		// mid is sent in every case, so the search stays inside this document.
		paramats.setParameter("mid", mHjInventoryInformationList.id);
		
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 10000;
		paramats.Pager = pager;
		new ApiCaller2(new GetCheckInfoToDetailsId(NewPanInfoActivity.this)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * Keeps only the rows of the search reply and hands over to getCheckDatas, which maps their
	 * ids onto the snapshot.
	 */
	private class GetCheckInfoToDetailsId extends DefaultHttpCallback {
		public GetCheckInfoToDetailsId(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				dtStkCheckDetials = returnValue.getDataTableFieldValue("dtStkCheckDetials");
			}
			getCheckDatas();
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			// After a failure, getCheckDatas still runs with the rows of the previous search, or
			// clears the list when there were none.
			dismissLoadDialog();
			getCheckDatas();
		}
	}
	/**
	 * Handles the full initial load. It starts speech, replaces the working list with the reply
	 * lines, reads the shelf-edit switch, classifies the lines, and takes the first snapshot with
	 * getListAlls(true).
	 */
	private class GetStockCheckInfoListener extends DefaultHttpCallback {
		public GetStockCheckInfoListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			setBaiDuInstence();
			dismissLoadDialog();
			newPanAllModles_All.clear();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<NewPanAllModle> dtStkCheckDetials = returnValue.getPersons("dtStkCheckDetials",
					NewPanAllModle.class);
			List<Map<String, Object>> dtStkCheck = returnValue.getDataTableFieldValue("dtStkCheck");
			// The state column of the first header row sets stateEdit; a missing value gives "".
			if(dtStkCheck!=null&&dtStkCheck.size()!=0){
				stateEdit=(dtStkCheck.get(0).get("state") != null?dtStkCheck.get(0).get("state").toString():"");
			}
			// Lines are replaced only when the reply has some. An empty reply leaves the list
			// cleared above.
			if(dtStkCheckDetials != null && dtStkCheckDetials.size() != 0) {
				newPanAllModles_All.addAll(dtStkCheckDetials);
			}
			myAdapter.notifyDataSetChanged();
			// setDataFirst runs before getListAlls(true), so the snapshot already holds trimmed
			// quantities. On a first load isBaoCun is then 1, so getListAlls does not write the
			// cache.
			setDataFirst(false);
			getListAlls(true, null);
		}
		@Override
		public void onResponseFailed(String result) {
			setBaiDuInstence();
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	/**
	 * Adopts the server's sort order without taking its data. Each reply row is matched to a local
	 * line by id, uncounted lines are collected before counted ones, and each group keeps the
	 * reply order. Example: reply order [C, A, B] with only A uncounted gives [A, C, B]. Local
	 * lines absent from the reply drop out of the working list.
	 */
	private class GetCheckInfoByIdOrder extends DefaultHttpCallback {
		public GetCheckInfoByIdOrder(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			setBaiDuInstence();
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<NewPanAllModle> dtStkCheckDetials = returnValue.getPersons("dtStkCheckDetials",NewPanAllModle.class);
			/**如果是全部，盘盈，盘亏，盘平的情况下(因为是根据单独增加的数据，所以不需要走这个排列)*/
			if(view_pan_all.getVisibility()==View.VISIBLE||view_pan_ying.getVisibility()==View.VISIBLE||view_pan_kui.getVisibility()==View.VISIBLE||view_pan_ping.getVisibility()==View.VISIBLE){
				List<NewPanAllModle> listDatasTemp_Wei=new ArrayList<>();
				List<NewPanAllModle> listDatasTemp_Add=new ArrayList<>();
				for(int j=0;dtStkCheckDetials!=null&&j<dtStkCheckDetials.size();j++){
					for(int i=0;i<newPanAllModles_All.size();i++){
						if(StringUtil.isSame(dtStkCheckDetials.get(j).id, newPanAllModles_All.get(i).id)){
							if(newPanAllModles_All.get(i).panState==1){
								listDatasTemp_Wei.add(newPanAllModles_All.get(i));
							}else {
								listDatasTemp_Add.add(newPanAllModles_All.get(i));
							}
						}
					}
				}
				newPanAllModles_All.clear();
				newPanAllModles_All.addAll(listDatasTemp_Wei);
				newPanAllModles_All.addAll(listDatasTemp_Add);
			}
			setDataFirst(false);
		}
		@Override
		public void onResponseFailed(String result) {
			setBaiDuInstence();
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	/**
	 * Callback for Checks or CheckAndAudit. On success it shows a toast chosen by whichTemp, sets
	 * RESULT_OK, clears the cache and closes the screen. On failure it shows the message and keeps
	 * the snapshot in the cache, so the counts survive.
	 */
	private class SetShenHeDatas extends DefaultHttpCallback {
		int whichTemp;
		public SetShenHeDatas(Context context,int whichTemp) {
			super(context);
			this.whichTemp=whichTemp;
		}
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick=true;
			MobclickAgent.onEvent(NewPanInfoActivity.this, "check_billinginfo_audit", UmengparameterUtils.setParameter());
			StatService.onEvent(NewPanInfoActivity.this, "check_billinginfo_audit", "check_billinginfo_audit", 1, UmengparameterUtils.setParameter());
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				if(whichTemp==1){
					ToastUtil.showToast("审核成功");
				}else{
					ToastUtil.showToast("保存成功");
				}
			}
			dismissLoadDialog();
			setResult(RESULT_OK);
			// Clearing the cache before finishing keeps the next visit from offering these counts
			// again.
			saveSharedpreferences(2);
			finish();
		}
		@Override
		public void onResponseFailed(String result) {
			isButtonClick=true;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			dismissLoadDialog();
			saveSharedpreferences(1);
		}
	}
	/**
	 * Callback for EndCheck from the save-before-leaving dialog. It closes that dialog in both
	 * outcomes and, like SetShenHeDatas, clears the cache and finishes only on success.
	 */
	private class NewBC extends DefaultHttpCallback {
		Dialog dialog;
		public NewBC(Context context,Dialog dialog) {
			super(context);
			this.dialog = dialog;
		}
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick=true;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message);
			}
			dismissLoadDialog();
			dialog.dismiss();
			setResult(RESULT_OK);
			saveSharedpreferences(2);
			finish();
		}
		@Override
		public void onResponseFailed(String result) {
			isButtonClick=true;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			dismissLoadDialog();
			dialog.dismiss();
			saveSharedpreferences(1);
		}
	}
	
//	入参：仓库id  配件id
//	返回：unpickqty：待拣货
//	         unshelvesqty：待上架 
	public void getReportsActionGetInOutQtyByProd(String whid, String prodId, final InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData){
		// The loading dialog covers the quantity dialog until the reply arrives. The callback
		// receives unpickqty first, then unshelvesqty.
		showLoadDialog();
		Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("prodId", prodId);
		paramats.setParameter("whId", whid);
		new ApiCaller2(new GetReportsActionGetInOutQtyByProd(NewPanInfoActivity.this,iGetProdMoreData)).entrace(Constant.getErpUrl(NewPanInfoActivity.this), paramats, NewPanInfoActivity.this, false);
	}
	/**
	 * Passes empty strings when the reply cannot be parsed, so the dialog still shows its labels.
	 */
	private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback{
		InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData;
		public GetReportsActionGetInOutQtyByProd(Context context, InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
			super(context);
			this.iGetProdMoreData = iGetProdMoreData;
		}
		
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			String climit = "";
			String unshelvesqty = "";
			if(returnValue!=null){
				unshelvesqty = returnValue.getDataFieldValue("unshelvesqty");
				climit = returnValue.getDataFieldValue("unpickqty");
			}
			if(iGetProdMoreData!=null){
				iGetProdMoreData.getMoreData(climit,unshelvesqty);
			}
		}
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			dismissLoadDialog();
		}
	}
	/**
	 * Maintains the snapshot behind the cache. With isFirstTemp, the snapshot is rebuilt as deep
	 * copies, by serialising each line with fastjson and reading it back with Gson, so later edits
	 * to working lines do not reach it. Otherwise the counted quantity and checkstate of the given
	 * line are copied to every snapshot line with the same prodid and whid. Both paths end by
	 * saving.
	 */
	public void getListAlls(boolean isFirstTemp,NewPanAllModle newPanAllModle) {
		if(isFirstTemp){
			mListAllTemps.clear();
			for (int i = 0; i < newPanAllModles_All.size(); i++) {
				NewPanAllModle newPanAllModle_t = GsonUtil.getPerson(JSON.toJSONString(newPanAllModles_All.get(i)), NewPanAllModle.class);
				mListAllTemps.add(newPanAllModle_t);
			}
		}else{
			for (int i = 0; i < mListAllTemps.size(); i++) {
				if(newPanAllModle!=null&& StringUtil.isSame(mListAllTemps.get(i).prodid, newPanAllModle.prodid)&& StringUtil.isSame(mListAllTemps.get(i).whid, newPanAllModle.whid)){
					mListAllTemps.get(i).mrealqty = newPanAllModle.mrealqty;
					mListAllTemps.get(i).checkstate = newPanAllModle.checkstate;
				}
			}
		}
		saveSharedpreferences(1);
	}
	/**
	 * Turns search reply rows into lines. For each row id, in reply order, the snapshot lines with
	 * that id are collected and replace the working list. tv_all is then shown so the full
	 * snapshot can be restored.
	 */
	public void getCheckDatas(){
		mListAlls.clear();
		if(dtStkCheckDetials!=null&&dtStkCheckDetials.size()!=0){
			for (int i = 0;i<dtStkCheckDetials.size();i++) {
				for (int j= 0;j<mListAllTemps.size();j++) {
					if (StringUtil.isSame(mListAllTemps.get(j).id, dtStkCheckDetials.get(i).get("id")!=null?dtStkCheckDetials.get(i).get("id").toString():"")) {
						mListAlls.add(mListAllTemps.get(j));
					}
				}
			}
			newPanAllModles_All.clear();
			newPanAllModles_All.addAll(mListAlls);
			setDataFirst(false);
		}else{
			//本身单据没有商品集合也要清除
			newPanAllModles_All.clear();
			setDataFirst(false);
		}
		tv_all.setVisibility(View.VISIBLE);
	}
	/**扫一扫判断图号或对照码是否相同*/
	public boolean drowIsSame(String originalCode, NewPanAllModle newPanAllModle_t) {
		// The mode comes from the AppContext value isScanDrawingNumbers. "1" compares the drawing
		// number; "2" checks each comma-separated reference code, so "A1,B2" matches a scan of
		// "B2". An absent or any other value returns false.
		if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
			if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")) {//图号
				if (StringUtil.isSame(newPanAllModle_t.drowingno, originalCode)) {
					return true;
				}
			}else if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")){//对照码
				String str_barcodes = newPanAllModle_t.drawingnumbers;
				String[] barcodes = str_barcodes==null?new String[0]:str_barcodes.split(",");
				for (int i = 0;barcodes!=null&&i<barcodes.length ; i++) {
					if (StringUtil.isSame(barcodes[i], originalCode)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**扫一扫判断多字符*/
	public boolean drowIsMoreSame(String originalCode, NewPanAllModle newPanAllModle_t) {
		// Substring match of the scanned text in five descriptive fields. setSouOrSao uses it only
		// to move lines to the top and to decide whether to stay silent.
		return false
				|| StringUtil.isContain(newPanAllModle_t.prodname,originalCode)
				|| StringUtil.isContain(newPanAllModle_t.prodarea,originalCode)
				|| StringUtil.isContain(newPanAllModle_t.spec,originalCode)
				|| StringUtil.isContain(newPanAllModle_t.brandname,originalCode)
				|| StringUtil.isContain(newPanAllModle_t.fitcar,originalCode)
		;
	}
	/**
	 * On API 21 and up, for the two rentid values listed, the words "正确" and "错误" play bundled
	 * sounds, recreating the player each time after releasing the previous one. Other words and
	 * other tenants use text to speech. Older devices always use the Baidu engine.
	 */
	public void setVoice(String str) {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")){
				switch (str) {
				case "正确":
					if (mediaPlayer==null) {
						mediaPlayer = MediaPlayer.create(this, R.raw.right);
					} else {
						mediaPlayer.release();
						mediaPlayer = MediaPlayer.create(this, R.raw.right);
					}
					mediaPlayer.setLooping(false);//设置是否让MediaPlayer循环播放，默认为false
					mediaPlayer.start();
					break;
				case "错误":
					if (mediaPlayer==null) {
						mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
					} else {
						mediaPlayer.release();
						mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
					}
					mediaPlayer.setLooping(false);//设置是否让MediaPlayer循环播放，默认为false
					mediaPlayer.start();
					break;
				default:
					SpeechUtils.getInstance().speakText(str);
				}
			}else{
				//调用语音
				SpeechUtils.getInstance().speakText(str);
			}
		}else {
			BaiduSpeakUtils.getInstence().speak(str);
		}
	}
}
