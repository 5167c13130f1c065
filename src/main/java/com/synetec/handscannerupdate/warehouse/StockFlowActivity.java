/*
 * Shows one warehouse's stock-flow report, fetched page by page from the ERP endpoint with
 * "ReportsAction.GetStockFlow", and can also show a price dialog for the product. onCreate reads
 * the warehouse, code, dates and any saved filters from the intent. initView wires the views and
 * requests page 1. getkuCunBiao turns the shared filter state (map, dynamicModles, cangId, code,
 * begin_Date, end_Date) into request parameters, and GetkuCunBiao either replaces or appends the
 * rows, depending on isRefLodPag. The search screen result and the date picker both update that
 * shared state, reset paging and fetch again. The price path runs in order: price names, then
 * product info, then fillPriceData, then the dialog.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.adapt.StockFlowAdapt;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StockFlowActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,DataPickerPopWindow.PopDataPickerWindow{
	/**
	 * 库存流水
	 */
	XListView lvList;
	TextView tvName,tvDetail,tvWarehouse;
	ImageView ivImg;
	StockFlowAdapt mStockFlowAdapt;
	/**
	 * mList is the same instance given to StockFlowAdapt, so it is only cleared and refilled in
	 * place; mListHead holds the "dtHead" rows, of which only index 0 is read.
	 */
	List<Map<String, Object>> mList,mListHead;
	/**
	 * These start empty but take intent extras in onCreate, and later values chosen on the search
	 * screen; every request sends them.
	 */
	String cangId = "", code = "", cangName = "";
	/**
	 * page is the 1-based index sent in Pager; isRefLodPag is read by the response callback (1
	 * replaces the list, 2 appends), so it must be set before each request.
	 */
	int page = 1, isRefLodPag = 1;
	DataPickerPopWindow dataPickerPopWindow;
	String tag = "";
	ArrayList<DynamicControlModle> dynamicModles;
	/**
	 * Saved filter values; each value's pag is matched against a DynamicControlModle name to
	 * decide how it is sent.
	 */
	Map<Integer, SaveSearchModel> map;
	String begin_Date = "", end_Date = "";
	TextView tv_timeState, tv_timeEnd;
	/**
	 * Set to 1 or 2 just before the shared picker opens, so SaveData knows whether the picked date
	 * is the start or the end.
	 */
	int isStartPag;
    String prodId = "";
    String prodName = "";
    ProdNewPriceAdapter prodNewPriceAdapter;
    /**
     * Backs prodNewPriceAdapter; fillPriceData refills it from otherPrices each time the price
     * dialog is built.
     */
    List<Object> mListPrice = new ArrayList<>();;//组合数据
    /**
     * First row of the product info table; its keys are matched against the price names in
     * otherPrices.
     */
    private Map prodMap;//各种价格
    List<OtherPrice> otherPrices = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = getIntent().getStringExtra("tag");
		// Tag "1" restores a filtered search passed by the caller; prodId and prodName are not
		// read in this branch, so they stay "".
		if ("1".equals(tag)) {
			dynamicModles = (ArrayList<DynamicControlModle>) getIntent().getSerializableExtra("dynamicModles");
			map = (Map<Integer, SaveSearchModel>) getIntent().getSerializableExtra("mapModle");
			begin_Date = getIntent().getStringExtra("begin_Date");
			end_Date = getIntent().getStringExtra("end_Date");
			cangName = getIntent().getStringExtra("cangName");
			cangId = getIntent().getStringExtra("cangId");
			code = getIntent().getStringExtra("code");
		} else {
			cangId = getIntent().getStringExtra("cangId");
			code = getIntent().getStringExtra("code");
			cangName = getIntent().getStringExtra("cangName");
            prodId = getIntent().getStringExtra("prodId");
            prodName = getIntent().getStringExtra("prodName");
			// Without saved filters, the date range defaults to values from MyTimeUtils.
			begin_Date = MyTimeUtils.getNowMonthFirstDay();
			end_Date = MyTimeUtils.getTime1();
		}
		// The layout must be set before initView, because initView looks up views in it.
		setContentView(R.layout.activity_stock_flow);
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_search).setOnClickListener(this);
		TextView title=(TextView) findViewById(butterknife.R.id.title);
		tv_timeState = (TextView) findViewById(R.id.tv_timeState);
		tv_timeEnd = (TextView) findViewById(R.id.tv_timeEnd);
		tv_timeState.setOnClickListener(this);
		tv_timeEnd.setOnClickListener(this);
		title.setText("库存流水");
		ivImg = (ImageView) findViewById(R.id.iv_img);
		ivImg.setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_lookPrice).setOnClickListener(this);
        // The price button starts hidden, so the price path runs only if something makes this view
        // visible.
        findViewById(R.id.tv_lookPrice).setVisibility(View.GONE);
		tvName=(TextView) findViewById(com.mj_library.R.id.tv_name);
		tvDetail=(TextView) findViewById(R.id.tv_detail);
		tvWarehouse=(TextView) findViewById(R.id.tv_warehouse);
		lvList=(XListView) findViewById(R.id.lv_list);
		mList=new ArrayList<Map<String,Object>>();
		mListHead=new ArrayList<Map<String,Object>>();
		mStockFlowAdapt=new StockFlowAdapt(this, mList);
		lvList.setAdapter(mStockFlowAdapt);
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);
		tv_timeState.setText(begin_Date);
		tv_timeEnd.setText(end_Date);
		tvWarehouse.setText(cangName);
		// The first fetch relies on the initial page = 1 and isRefLodPag = 1, so its response
		// takes the replace branch and also fills the header.
		getkuCunBiao(page);
        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mListPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_img:
			// The image viewer opens only after a header row has loaded with a non-empty
			// defaultimage; its result (request 99) is ignored by onActivityResult.
			if (mListHead.size() != 0 && !"".equals(mListHead.get(0).get("defaultimage").toString())) {
				Intent intent = new Intent(this, ImageDisposeActivity.class);
				intent.putExtra("peiId", prodId);
				intent.putExtra("selectPosition", "0");
				intent.putExtra("pagXianShi", "1");
				startActivityForResult(intent, 99);
			}else{
				ToastUtil.showToast(this, "暂无图片");
			}
			break;
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.tv_timeState://开始时间
			isStartPag = 1;
			Calendar cal1 = Calendar.getInstance();
			int year1 = cal1.get(Calendar.YEAR);
			int month1 = cal1.get(Calendar.MONTH);
			int day1 = cal1.get(Calendar.DAY_OF_MONTH);
			// One picker is shared by both date fields and its listener is registered once; its
			// starting date is today's at the moment it is first created, and later opens reuse
			// that window.
			if (dataPickerPopWindow == null) {
				dataPickerPopWindow = new DataPickerPopWindow(this, year1, month1, day1, 1900, "选择日期");
				dataPickerPopWindow.setOnBirthdayListener(this);
			}
			// Dims the activity to 0.4 alpha while the picker shows; the dismiss listener puts it
			// back to 1.
			dataPickerPopWindow.backgroundAlpha(this, 0.4f);
			dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					dataPickerPopWindow.backgroundAlpha(StockFlowActivity.this, 1f);
				}
			});
			dataPickerPopWindow.showAtLocation(tv_timeState, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_timeEnd://结束时间
			isStartPag = 2;
			Calendar cale2 = Calendar.getInstance();
			int year2 = cale2.get(Calendar.YEAR);
			int month2 = cale2.get(Calendar.MONTH);
			int day2 = cale2.get(Calendar.DAY_OF_MONTH);
			if (dataPickerPopWindow == null) {
				dataPickerPopWindow = new DataPickerPopWindow(this, year2, month2, day2, 1900, "选择日期");
				dataPickerPopWindow.setOnBirthdayListener(this);
			}
			dataPickerPopWindow.backgroundAlpha(this, 0.4f);
			dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					dataPickerPopWindow.backgroundAlpha(StockFlowActivity.this, 1f);
				}
			});
			dataPickerPopWindow.showAtLocation(tv_timeEnd, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rl_search://跳转到过滤界面
			Intent intent=new Intent(this,AllSearchDynamicActivity.class);
			// Hands the current code, warehouse name and warehouse id to the search screen; its
			// answer comes back under request code 3.
			intent.putExtra("pag", "8_2");
			intent.putExtra("barCode", code);
			intent.putExtra("whidName", cangName);
			intent.putExtra("whid", cangId);
			startActivityForResult(intent, 3);
			break;
        case R.id.tv_lookPrice:
            getMobileGetProductPriceName();
            break;
		default:
			break;
		}
		// Every click is reported to the analytics helper, including the back button after
		// finish().
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always restarts from page 1 in replace mode, with the current filters.
		isRefLodPag = 1;
		page = 1;
		getkuCunBiao(page);
	}

	@Override
	public void onLoadMore() {
		isRefLodPag = 2;
		// The page number is incremented before the request and is rolled back if the request
		// fails.
		getkuCunBiao(++page);
	}
	
    /**
     * Second step of the price path: it asks for the product's details by prodId once the price
     * names are in otherPrices.
     */
    private void getProductsInfos() {
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("pid", prodId);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetProductsInfos(this));
        mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ArrayList<Map> values = GsonUtil.getPerson(result, ReturnValue.class).getPersons("table", Map.class);
            // Only the first row is used; an empty or missing table leaves prodMap unchanged and
            // no dialog is shown.
            if (values != null && values.size() > 0) {
                prodMap = values.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(StockFlowActivity.this, returnValue.Message);
            }
        }
    }

    private void getMobileGetProductPriceName() {
        // First step of the price path: each entry of the "table" result becomes an OtherPrice
        // with its key and its value as a string, and then the product info is requested; a
        // failure does nothing.
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {

            @Override
            public void sucess(Object result) {
                ReturnValue returnValue = GsonUtil.getPerson(result.toString(), ReturnValue.class);
                if (returnValue != null) {
                    Map<String, Object> table2 = returnValue.getDataTableFieldValue2("table");
                    // Cleared before filling so repeated taps don't stack duplicate entries.
                    otherPrices.clear();
                    if (table2 != null) {

                        Iterator iterator = table2.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry)iterator.next();

                            String key = entry.getKey().toString();
                            String value = entry.getValue().toString();

                            OtherPrice otherPrice = new OtherPrice(key, value);
                            otherPrices.add(otherPrice);
                        }

                    }
                    // Runs only when the response parsed, even if the table was null, in which
                    // case otherPrices is empty.
                    getProductsInfos();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Replaces each price's value with the product's value under the same key, and keeps the
     * name-table value where the product has no such key; e.g. ("p1","A") with prodMap {"p1":
     * 12.5} becomes ("p1","12.5").
     */
    private void fillPriceData() {
        if (prodMap!=null && otherPrices!=null){
            for (OtherPrice otherPrice:otherPrices){
                if (prodMap.containsKey(otherPrice.key)){
                    otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
                }
            }
        }

        mListPrice.clear();
        mListPrice.addAll(otherPrices);
        initNewPriceDialog();
    }

    public void initNewPriceDialog(){
        // A new dialog is built on every call.
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(dialogView);

        // Guards against showing a window from an activity that is already finishing, e.g. when
        // the response arrives after the user left.
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        // The width is set after show(), to 90% of the screen width; a 1080 px wide display gives
        // 972 px.
        lp.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(lp);

        GridView gv = (GridView)dialogView.findViewById(R.id.gv);
        gv.setAdapter(prodNewPriceAdapter);

        ((TextView)dialogView.findViewById(com.mj_library.R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

	/**
	 * 拉取数据
	 */
	public void getkuCunBiao(int page) {
		showLoadDialog();
		// The request always sends the user identity first, then the dynamic filters, then the
		// fixed filters and a pager.
		Paramats paramats = new Paramats("ReportsAction.GetStockFlow", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		// For each saved entry, every control whose name equals entry.pag is handled by its type
		// (normalized with MyStringUtil.SubZero): 1 sets code, 2 and 0 send name=nameStr, 3 sets
		// cangId for "whid" and otherwise sends the suggest text/key pair, 4 replaces the date
		// range, and 5 sends a begin_/end_ range.
		if (map != null) {
			for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
				for (int i = 0; i < dynamicModles.size(); i++) {
					if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
							if("code".equals(dynamicModles.get(i).getName())){
								// "".endsWith(s) is true only for an empty s, so code is replaced
								// only by a non-empty value; the same test guards cangId below.
								if(!"".endsWith(entry.getValue().nameStr)){
									code = entry.getValue().nameStr;
								}
							}
						}
					} else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//通过dynamicModles来判断是什么控件
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
						}
					} else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							if("whid".equals(dynamicModles.get(i).getName())){
								if(!"".endsWith(entry.getValue().keyStr)){
									cangId = entry.getValue().keyStr;
								}
							}else{
								// Type 3 sends two parameters named by the control's SuggestModel:
								// its text field gets the display name and its key field gets the
								// id.
								paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
								paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
							}
						}
					} else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							begin_Date = entry.getValue().startimeStr;
							end_Date = entry.getValue().endtimeStr;
						}
					}else if("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
							paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
						}
					}else if("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
							// For a control named "qty" holding 1 to 5, this sends begin_qty=1 and
							// end_qty=5.
							paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
							paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
						}
					}
				}
			}
		}
		// Set after the loop, so they carry any cangId, code and dates that the loop just took
		// from the filters.
		paramats.setParameter("whid", cangId);
		paramats.setParameter("code", StringUtil.parseEmpty(code));
		paramats.setParameter("begin_Date", begin_Date);
		paramats.setParameter("end_Date", end_Date);
		Pager pager = new Pager();
		pager.PageIndex = page;
		// Ten rows per page; page 3 asks for the third block of ten.
		pager.PageSize = 10;
		paramats.Pager = pager;
		ApiCaller2 mApiCaller2 = new ApiCaller2(new GetkuCunBiao(this));
		mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class GetkuCunBiao extends DefaultHttpCallback {

		public GetkuCunBiao(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			// In refresh mode the header is rebuilt; when "dtHead" is empty, mListHead is cleared
			// but the name, detail and image views keep their old content.
			if (isRefLodPag == 1) {//代表是刷新
				List<Map<String, Object>> listHead = mValue.getDataTableFieldValue("dtHead");
				mListHead.clear();
				if (listHead != null && listHead.size() != 0) {
					mListHead.addAll(listHead);
					// An empty defaultimage shows the bundled placeholder instead of loading a
					// URL.
					if ("".equals(mListHead.get(0).get("defaultimage").toString())) {
						ivImg.setBackgroundResource(R.mipmap.a11111111);
					} else {
						MyUILUtils.displayImage(mListHead.get(0).get("defaultimage").toString(), ivImg);
					}
					tvName.setText(mListHead.get(0).get("code").toString() + "  " + mListHead.get(0).get("name").toString());
					// Shows drawingno_ when it is non-empty, and drawingno otherwise, followed by
					// spec, address name and fit-car name.
					tvDetail.setText((StringUtil.isEmpty(mListHead.get(0).get("drawingno_"))? mListHead.get(0).get("drawingno") : mListHead.get(0).get("drawingno_")) + "  "
							+ mListHead.get(0).get("spec") + "  " + mListHead.get(0).get("addressname") + "  " + mListHead.get(0).get("fitcarname"));
				}
				try {
					// Clearing first makes a refresh replace the rows rather than append to them.
					mList.clear();
					List<Map<String, Object>> list = mValue.getDataTableFieldValue("table");
					if (list != null) {
						mList.addAll(list);
						mStockFlowAdapt.notifyDataSetChanged();
						lvList.stopRefresh();
						// The row count of this page is handed to XListView together with the end
						// of both the refresh and the load-more indicators.
						lvList.setResult(list.size());
						lvList.stopLoadMore();
					}
				} catch (Exception e) {
				}
			} else if (isRefLodPag == 2) {//代表加载更多
				List<Map<String, Object>> list = mValue.getDataTableFieldValue("table");
				if (list != null) {
					// An empty page passes -2 to XListView; page stays at the incremented value.
					if(list.size() == 0) {
						lvList.setResult(-2);
						lvList.stopLoadMore();
					} else {
						mList.addAll(list);
						mStockFlowAdapt.notifyDataSetChanged();
						lvList.stopRefresh();
						lvList.setResult(list.size());
						lvList.stopLoadMore();
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			// Only load-more failures roll page back; after a failed refresh page stays at 1 and
			// the old rows remain.
			if (isRefLodPag == 2) {
				page--;
				lvList.stopLoadMore();
			}
			dismissLoadDialog();
		}
	}

	@Override
	public void SaveData(String birthday) {
		isRefLodPag = 1;
		page = 1;
		if (isStartPag == 1) {
			begin_Date = birthday;
			tv_timeState.setText(birthday);
		} else if (isStartPag == 2) {
			end_Date = birthday;
			tv_timeEnd.setText(birthday);
		}
		if (map != null) {
			for (SaveSearchModel model : map.values()) {
				for (int i = 0; i < dynamicModles.size(); i++) {
					if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType())) && model.pag.equals(dynamicModles.get(i).getName())) {
						model.startimeStr = begin_Date;
						model.endtimeStr = end_Date;
					}
				}
			}
		}
		getkuCunBiao(page);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 3 (the search screen) with RESULT_OK. Other results, including
		// request 99 from the image viewer, are ignored.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			// A search result resets paging and replaces dynamicModles and map as a whole; the
			// warehouse label and the date labels are refreshed here, while a type-1 code is
			// applied later by getkuCunBiao.
			isRefLodPag = 1;
			page = 1;
			dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
			map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
			if (map != null) {
				for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
					for (int i = 0; i < dynamicModles.size(); i++) {
						if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
							if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
								if("whid".equals(dynamicModles.get(i).getName())){
									tvWarehouse.setText(entry.getValue().nameStr);
									cangId = entry.getValue().keyStr;
									cangName = entry.getValue().nameStr;
								}
							}
						}else if("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
							if(entry.getValue().pag.equals(dynamicModles.get(i).getName())){
								begin_Date = entry.getValue().startimeStr;
								end_Date = entry.getValue().endtimeStr;
								tv_timeState.setText(begin_Date);
								tv_timeEnd.setText(end_Date);
							}
						}
					}
				}
			}
			// Only this branch fetches again; cancelling the search screen keeps the current list
			// and filters.
			getkuCunBiao(page);
		}
	}
}
