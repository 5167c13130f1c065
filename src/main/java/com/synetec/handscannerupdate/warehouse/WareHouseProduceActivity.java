/*
 * Shows a paged list of purchase receiving records loaded from the server, and lets the user
 * filter, scan, open and act on them. onRefresh and onLoadMore set the page number and call
 * getPurPurchases. That method builds one request from the search box text, the status tab's
 * docStateStr and the filter fields filled in by onActivityResult. GetPurPurchasesListener then
 * replaces or extends mList, which the adapter shares. Keywords can arrive from typing, voice, a
 * broadcast scanner, a Bluetooth scanner or the camera scanner. The scanner callbacks are attached
 * in onResume and detached in onPause. isButtonClick blocks a second tab switch until the pending
 * response returns.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseProduceAdapt;
import com.synetec.handscannerupdate.warehouse.model.GetPurPurchases;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**采购入库*/
public class WareHouseProduceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{

    /**
     * Root of the inflated layout, kept so the Bluetooth scan dialog and the voice helper can use
     * it as their anchor view.
     */
    View view;
    /**
     * rlFirstLoad is the first-load overlay and is hidden by either response callback; rlLoad and
     * rlClick are found inside it.
     */
    RelativeLayout rlFirstLoad,rlLoad;
    RelativeLayout rlClick;

    private XListView lvContent;
    EditText etSearch;
    TextView tv_contaniu;
    View view_continue;
    TextView tv_alread_shen;
    View view_shenhen;

    /**
     * The adapter holds this same list instance, so every change must be followed by
     * notifyDataSetChanged. It is typed Object, and onItemClick only acts on GetPurPurchases
     * entries.
     */
    List<Object> mList;
    WareHouseProduceAdapt mWareHouseProduceAdapt;
    /**
     * 1-based page index sent as Pager.PageIndex; onRefresh resets it and onLoadMore advances it.
     */
    int page=1;

    /**
     * Set when a typed or spoken search starts and cleared by either response callback. Together
     * with keywordStr it stops the same keyword from being sent again while its request is still
     * running.
     */
    boolean isLoading=false;
    /**
     * False while a tab-switch request is in flight; both response callbacks set it back to true.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root can be kept in view before it is handed to setContentView.
        view= LayoutInflater.from(this).inflate(R.layout.activity_u_warehouse_produce, null);
        setContentView(view);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Wires the header buttons, the search box and the status tabs, attaches the list and adapter,
     * then starts the first load.
     */
    private void initView(){
        rlFirstLoad=findViewById(R.id.first_load);
        rlLoad=rlFirstLoad.findViewById(R.id.rl_load);
        rlClick=rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText("采购入库");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        RelativeLayout rlAdd=(RelativeLayout) findViewById(R.id.rl_add);
        rlAdd.setVisibility(View.VISIBLE);
        rlAdd.setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);

        etSearch=(EditText)findViewById(R.id.et_search);
        // Search callback. Example: the user searches "A1", then searches "A1" again before the
        // reply arrives; isLoading is true and the text equals keywordStr, so only the dialog is
        // shown and no second request goes out. The request itself reads etSearch, not keywordStr.
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                if(isLoading&&etSearch.getText().toString().equals(keywordStr)){
                    showLoadDialog();
                }else {
                    isLoading=true;
                    showLoadDialog();
                    keywordStr=etSearch.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

        tv_contaniu = (TextView) findViewById(R.id.tv_contaniu);
        tv_contaniu.setOnClickListener(this);
        view_continue = findViewById(R.id.view_continue);
        tv_alread_shen = (TextView) findViewById(R.id.tv_alread_shen);
        tv_alread_shen.setOnClickListener(this);
        view_shenhen = findViewById(R.id.view_shenhen);


        lvContent =(XListView)findViewById(R.id.lv_list);
        mList=new ArrayList<>();
        // The adapter receives mList itself, so the response handlers only need to mutate it and
        // notify.
        mWareHouseProduceAdapt=new WareHouseProduceAdapt(this,mList);
        lvContent.setAdapter(mWareHouseProduceAdapt);
        lvContent.setOnItemClickListener(this);
        // With pull refresh and load more both on, the list view calls back onRefresh and
        // onLoadMore through the listener set below.
        lvContent.setPullRefreshEnable(true);
        lvContent.setPullLoadEnable(true);
        lvContent.setXListViewListener(this);

        // "-1" is the value setCurrentSelect(0) gives, so the first load fetches the first tab's
        // records without changing the tab highlight.
        docStateStr = "-1";
        onRefresh();

    }

    /**
     * Only stops the pull-refresh header; the load-more footer is stopped separately in each
     * response branch.
     */
    private void onLoad() {
        lvContent.stopRefresh();
    }

    /**
     * Page 1 tells the response handler to clear mList before it adds rows.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getPurPurchases();
    }

    /**
     * Advances the page before the request; the handlers step it back if that page is empty or
     * fails. Example: page 3 comes back empty, page returns to 2, and the next load-more asks for
     * page 3 again.
     */
    @Override
    public void onLoadMore() {
        page++;
        getPurPurchases();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause. Scanned codes skip the isLoading
        // check and always restart from page 1 with the scanned text.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String result, String pCodeStr, String productId, String batch, String serial) {
                etSearch.setText("");
                etSearch.setText(result);
                keywordStr=result;
                onRefresh();
            }
        });
        //控制蓝牙枪扫拿到结果之后
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);

        // Bluetooth scanner callbacks: a barcode becomes the keyword and starts a refresh.
        // bleSucess and failue set the scanner icon state to 1 or -1. onPause clears this callback
        // with null.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String pCodeStr, String pkNums, String batchcode, String originalCode) {
                etSearch.setText("");
                etSearch.setText(barcode);
                keywordStr=barcode;
                onRefresh();
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
        //控制语音返回数据的处理
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            // A voice result goes through the same duplicate-keyword check as a typed search.
            @Override
            public void message(String mesage) {
                etSearch.setText(mesage);
                if(isLoading&&etSearch.getText().toString().equals(keywordStr)){
                    showLoadDialog();
                }else {
                    isLoading=true;
                    showLoadDialog();
                    keywordStr=etSearch.getText().toString();
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the broadcast scanner and the Bluetooth callback, so scans made while paused do
        // not write into this screen.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    String keywordStr;
    String docStateStr;
    /**
     * Every filter field is sent on every page. Fields not yet set by a search result are still
     * null, and isSearch stays "0" until the first filter is applied. Ten rows are requested per
     * page.
     */
    protected void getPurPurchases(){
        Paramats paramats=new Paramats("PurPurchaseAction.GetPurPurchases",mUser.rentid);
        paramats.setParameter("keyword",etSearch.getText().toString());
        paramats.setParameter("docState", docStateStr);
        //供应商
        paramats.setParameter("vendorId", vendorIdStr);
        paramats.setParameter("orderStartDate", orderStartDateStr);
        paramats.setParameter("orderEndDate", orderEndDateStr);
        paramats.setParameter("auditStartDate", auditStartDateStr);
        paramats.setParameter("auditEndDate", auditEndDateStr);

        paramats.setParameter("docNo", docNoStr);
        paramats.setParameter("ticketType", ticketTypeStr);
        paramats.setParameter("auditId", auditIdStr);
        paramats.setParameter("departmentId", departmentIdStr);
        // After the first applied filter, isSearch is "1" for the rest of the activity's life; the
        // shown code never sets it back to "0".
        paramats.setParameter("isSearch", isSearch);

        Pager pager=new Pager();
        pager.PageIndex=page;
        pager.PageSize=10;
        paramats.Pager=pager;


        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    /**
     * Parses the list response and merges it into mList according to the current page.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The overlay, the tab lock, the loading flag and the dialog are all reset before the
            // body is parsed, so the screen is unlocked even when no rows come back.
            rlFirstLoad.setVisibility(View.GONE);
            isButtonClick = true;
            dismissLoadDialog();
            isLoading=false;
            ReturnValue mReturnValue=GsonUtil.getPerson(result,ReturnValue.class);
            // Rows are read from the "dtPurPurchase" entry of the parsed response.
            List<GetPurPurchases> getPurPurchases=mReturnValue.getPersons("dtPurPurchase", GetPurPurchases.class);
            onLoad();
            // A non-empty page replaces the list when it is page 1 and is appended otherwise.
            // setResult gets the row count here, -1 for an empty first page and 0 for an empty
            // later page.
            if (null != getPurPurchases && 0 < getPurPurchases.size()) {
                if(page==1){
                    mList.clear();
                }

                lvContent.setResult(getPurPurchases.size());
                lvContent.stopLoadMore();
                mList.addAll(getPurPurchases);
                mWareHouseProduceAdapt.notifyDataSetChanged();
            } else {
                // An empty first page clears stale rows so an old result is not left showing. An
                // empty later page only steps page back by one.
                if(page==1) {
                    mList.clear();
                    mWareHouseProduceAdapt.notifyDataSetChanged();
                    lvContent.setResult(-1);
                    lvContent.stopLoadMore();
                } else {
                    page--;
                    lvContent.setResult(0);
                    lvContent.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            isLoading=false;
            rlFirstLoad.setVisibility(View.GONE);

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (null != returnValue && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onLoad();
            // A failed first page clears the list; a failed later page rolls page back, so a retry
            // asks for the same page.
            if(page==1) {
                mList.clear();
                mWareHouseProduceAdapt.notifyDataSetChanged();
                lvContent.setResult(-1);
            } else {
                page--;
            }
            lvContent.stopLoadMore();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Object obj = AppContext.getInstance().get("warehouse");
        if (null != obj && !StringUtil.isEmpty(obj)) {
            AppContext.getInstance().put("warehouse", "");
            showLoadDialog();
            onRefresh();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_search:
                // Opens the filter screen with request code 101; its "map" extra is applied in
                // onActivityResult.
                Intent i = new Intent(this, AllStatisticsSearchActivity.class);
                i.putExtra("pag", "9_1");
                startActivityForResult(i, 101);
                break;
            case R.id.rl_add:
                // The add popup opens only after the rights check for this module and the add
                // permission code passes. On failure the check's message is parsed, falling back
                // to server_error.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_cai_module_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                    @Override
                    public void sucess(String message) {
                        showPop(v);
                    }

                    @Override
                    public void failure(String message) {
                        ReturnValue mReturnValue= GsonUtil.getPerson(message,ReturnValue.class);
                        if(mReturnValue!=null){
                            ToastUtil.showToast(WareHouseProduceActivity.this, mReturnValue.Message);
                        }else ToastUtil.showToast(WareHouseProduceActivity.this, getString(R.string.server_error));
                    }
                });
                break;
            // Retry button on the first-load overlay: it swaps in the loading view and reloads
            // page 1.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_contaniu:
                // Example: tapping a tab sets isButtonClick to false and sends page 1 with the new
                // docStateStr. A second tap before any response only shows a toast. Pull refresh
                // is not held back by this flag.
                if (isButtonClick) {
                    isButtonClick = false;
                    setCurrentSelect(0);
                    showLoadDialog();
                    onRefresh();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(WareHouseProduceActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_alread_shen:
                if (isButtonClick) {
                    isButtonClick = false;
                    setCurrentSelect(1);
                    showLoadDialog();
                    onRefresh();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(WareHouseProduceActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.rl_scan:
                // One-element array so the anonymous listener can increment a captured counter.
                // The scanner (request code 99) is started only on the first permission callback,
                // so repeated callbacks do not open it twice.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permName) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intentscan = new Intent(WareHouseProduceActivity.this, MipcaActivityCapture.class);
                            intentscan.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intentscan, 99);
                        }
                    }
                });
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a focusable popup, half the screen wide, with two ways to add a record. One opens
     * AllSearchDynamicActivity for a result with code 100, which reloads on RESULT_OK. The other
     * stores returntype 2 in AppContext and opens AllStatisticsSearchActivity with "9_3" without
     * waiting for a result.
     */
    public void showPop(View v) {

        View view_show = LayoutInflater.from(this).inflate(R.layout.ppw_add_produce, null);

        final PopupWindow popupWindow = new PopupWindow(view_show, CommonUtil.getScreenWidth(getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view_show.findViewById(R.id.tv_chain_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();

                    Intent i = new Intent(WareHouseProduceActivity.this, AllSearchDynamicActivity.class);
                    i.putExtra("pag", "9_1");
                    //判断是不是采购入库
                    i.putExtra("isWareHouseProduce", true);
                    startActivityForResult(i, 100);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view_show.findViewById(R.id.tv_shougong_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                AppContext.getInstance().put("returntype", 2);
                Intent i = new Intent(WareHouseProduceActivity.this, AllStatisticsSearchActivity.class);
                i.putExtra("pag", "9_3");
                startActivity(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        popupWindow.setTouchable(true);
        // A background drawable is set together with setOutsideTouchable, so that touches outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // The popup is anchored directly below the add button that was clicked.
        popupWindow.showAsDropDown(v);
    }


    /**
     * 订单状态切换
     *
     * @param position
     */
    private void setCurrentSelect(int position) {
        /** 暂存单 */
        tv_contaniu.setTextColor(getResources().getColor(R.color.color_danBlack));
        // Both tabs are first reset to the unselected colour and underline, so only the chosen tab
        // is shown as active.
        view_continue.setVisibility(View.INVISIBLE);
        /** 已审核 */
        tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danBlack));
        view_shenhen.setVisibility(View.INVISIBLE);
        // Position 0 maps to docState "-1" and position 1 to "3". Any other value leaves both tabs
        // unselected and docStateStr unchanged.
        if (position == 0) {
            /** 暂存单 */
            tv_contaniu.setTextColor(getResources().getColor(R.color.color_danRed));
            view_continue.setVisibility(View.VISIBLE);
            docStateStr = "-1";

        } else if (position == 1) {
            /** 已审核 */
            tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danRed));
            view_shenhen.setVisibility(View.VISIBLE);
            docStateStr = "3";
        }
    }

    /**
     * listview的setOnTouchListener方法判断是否点击了空白处
     */
    public void setIsScollview() {
        // While the adapter's currentOpen is not -1, every touch on the list is consumed, so it
        // cannot scroll or take item clicks until that row is closed again.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 根据选中的状态判断是否消费此事件
                if (mWareHouseProduceAdapt.currentOpen != -1) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns one field of the model stored at position: keyNum 1 gives nameStr, 2 gives
     * startimeStr, 3 gives endtimeStr, and any other value gives keyStr. Any exception, such as a
     * missing entry, is caught and gives "".
     */
    private String getMapModel(int position, int keyNum, Map<Integer, SaveSearchModel> map) {
        try {
            SaveSearchModel saveSearchModel = map.get(position);
            if (keyNum == 1) {
                return saveSearchModel.nameStr;

            } else if (keyNum == 2) {
                return saveSearchModel.startimeStr;

            } else if (keyNum == 3) {
                return saveSearchModel.endtimeStr;

            } else {
                return saveSearchModel.keyStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /*
    供应商ID
     */
    String vendorIdStr;
    //billingdate
    String orderStartDateStr;
    /**
     * The date bounds and the filter ids below are cleared to "" and refilled each time a filter
     * result arrives with request code 101.
     */
    String orderEndDateStr;
    //auditdate
    String auditStartDateStr;
    String auditEndDateStr;
    String docNoStr;  //单据编号
    String ticketTypeStr; //单据类型
    String auditIdStr; //审核人
    String departmentIdStr; //部门
    /**
     * Sent as the isSearch parameter; it becomes "1" once a filter map has been applied.
     */
    String isSearch = "0";


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // List positions run one ahead of mList indexes, so position - 1 picks the tapped record.
        Object object = mList.get(position - 1);
        if (object instanceof GetPurPurchases) {
            final GetPurPurchases mGetPurPurchases = (GetPurPurchases) object;
            // A record with state 1 opens ProduceReturnStorageActivity with pagetype 2 and no
            // result. Any other state opens the edit screen with request code 100, and a RESULT_OK
            // from there reloads the list.
            if (mGetPurPurchases.state == 1) {
                Intent intent = new Intent(this, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", mGetPurPurchases.id);
                intent.putExtra("pagetype", 2);

                startActivity(intent);

            } else {
                /** 进入编辑添加界面 */
                Intent intent = new Intent(this, WarehouseEditAdddActivity.class);
                intent.putExtra("type", 1);
                //vendorId
                intent.putExtra("vendorid", StringUtil.subZeroAndDot(mGetPurPurchases.vendorid));
                intent.putExtra("mid", mGetPurPurchases.id);
                intent.putExtra("billId", mGetPurPurchases.id);
                intent.putExtra("docno", mGetPurPurchases.docno);
                startActivityForResult(intent, 100);

            }
        }
        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 reloads after an add or edit, 101 applies filters, and 99 uses a camera scan result
        // as the keyword.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            showLoadDialog();
            onRefresh();
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            showLoadDialog();
            //条件过滤
            vendorIdStr = "";
            orderStartDateStr = "";
            orderEndDateStr = "";
            auditStartDateStr = "";
            docNoStr = ""; //单据编号
            auditEndDateStr = "";
            ticketTypeStr = ""; //单据类型
            auditIdStr = ""; //审核人
            departmentIdStr = ""; //部门
            Object objMap = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(objMap)) {
                Map<Integer, SaveSearchModel> map = (Map) objMap;

                Set set = map.keySet();
                for (Iterator it = set.iterator(); it.hasNext(); ) {
                    Integer num = (Integer) it.next();
                    SaveSearchModel saveSearchModel = map.get(num);
                    //doc 单据编号
                    if (StringUtil.isSame(saveSearchModel.pag, "doc")) {
                        docNoStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "supply")) { //供应商
                        vendorIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    }
                    else if (StringUtil.isSame(saveSearchModel.pag, "department")) { //部门
                        departmentIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "auditperson")) { // 审核人
                        auditIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "typepurchasingnotes")) { //单据类型
                        ticketTypeStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "billingdate")) { //开单日期
                        orderStartDateStr = saveSearchModel.startimeStr;
                        orderEndDateStr = saveSearchModel.endtimeStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "auditdate")) { //审核日期
                        auditStartDateStr = saveSearchModel.startimeStr;
                        auditEndDateStr = saveSearchModel.endtimeStr;
                    }
                }

                isSearch = "1";
                onRefresh();
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String barcodeAllStr = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(barcodeAllStr)) {
                keywordStr = barcodeAllStr;
                etSearch.setText("");
                etSearch.setText(keywordStr);
                showLoadDialog();
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**操作单号*/
    public void operationDocno(int position, final String key, String freight_moneyId, String  allFreight_money) {
        showLoadDialog();
        GetPurPurchases purPurchases=(GetPurPurchases)mList.get(position);
        CommonWarehouse.operationDocno(0,this, purPurchases.id, purPurchases.docno, mUser,
                key, freight_moneyId, allFreight_money, new BaseResult() {
                    @Override
                    public void sucess(Object obj) {
                        if(StringUtil.isSame(key,"btnAudit")) {
                            String purchase_audit_bills = "purchase_audit_bills";
                            MobclickAgent.onEvent(WareHouseProduceActivity.this, purchase_audit_bills, UmengparameterUtils.setParameter());
                            StatService.onEvent(WareHouseProduceActivity.this, purchase_audit_bills, purchase_audit_bills, 1, UmengparameterUtils.setParameter());
                        }
                        onRefresh();
                    }
                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                });
    }

    /**
     * 直接打印单号  和 识别码
     */
    public void operationDocnoPrint(int position) {
        // Sends the record's id and docno, with null replaced by parseEmpty, to the print helper
        // using mode 1 and an empty final argument.
        GetPurPurchases purPurchases = (GetPurPurchases) mList.get(position);
        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(this, null, 1,
                StringUtil.parseEmpty(purPurchases.id),
                StringUtil.parseEmpty(purPurchases.docno),
                "");
    }



}
