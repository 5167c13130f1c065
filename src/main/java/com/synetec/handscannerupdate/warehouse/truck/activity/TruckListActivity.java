/*
 * Shows a paged, pull-to-refresh list of loading plans and turns scanned or typed codes into
 * either a filtered list query or a jump to a loading screen. initView builds the list header,
 * adapter and search box, then triggers the first load. Each load goes through
 * getSenderPlanActionGetSenderPlans, and its callback fills mList and the header counts. Input
 * arrives by four routes: the search box, the camera scanner result, the scanner broadcast and the
 * Bluetooth scanner. All four pass the code through truckListPresenter.getPackCode and then
 * setScanToDoData. The page, tag and search text fields hold the query state that every request
 * reads.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckListAdapter;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//任务列表
public class TruckListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Scratch list shared by both bottom popups; each click clears and refills it, and the popup
     * callback reads it again when an option is picked, so the labels shown match the chosen
     * position.
     */
    List<Object> mListTemp=new ArrayList<>();
    SelectPicPopupWindow04 menuWindow;
    TextView tv_time,tv_toTruckPag,tv_yetTruckPag,tv_nullTruckPag;
    TextView tv_nullTruck,tv_toTruck,tv_yetTruck;
    TextView tv_my;
    EditText et_search;
    XListView xLv;

    //数据
    public int page=1;
    /**
     * Accumulates rows across pages and is the same list handed to the adapter, so
     * notifyDataSetChanged is enough to show appends or clears.
     */
    List<Object> mList=new ArrayList<>();
    TruckListAdapter truckListAdapter;
    //查询天数
    int tag=3;

    //业务
    TruckListModule truckListModule;
    TruckListPresenter truckListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_list);

        initView();
    }

    public void initView(){
        // The module and presenter are created first because the search and scan callbacks
        // registered below call into them.
        truckListModule=new TruckListModule();
        truckListPresenter=new TruckListPresenter();
        et_search=findViewById(R.id.et_search);
        xLv=findViewById(R.id.xLv);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        setXlvHeadView();

        xLv.setOnItemClickListener(this);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        truckListAdapter=new TruckListAdapter(this,mList);
        xLv.setAdapter(truckListAdapter);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);

        setSearchDatas();
        setTitleDatas();
        // The first load runs last because the request reads et_search and the response writes
        // into the adapter, and both must already exist.
        onRefresh();
    }
    //沉浸式状态栏，深色字体
    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean darkFont, View view) {
        // The passed arguments are ignored; this screen always asks for an immersive bar with dark
        // font and no extra view.
        super.isImmersionBarEnabled(true, true, null);
    }
    public void setXlvHeadView(){
        // The inflated header becomes list position 1, and onItemClick relies on that offset.
        View view= LayoutInflater.from(this).inflate(R.layout.activity_truck_head_list,null);
        xLv.addHeaderView(view);
        tv_time=view.findViewById(R.id.tv_time);
        tv_my=view.findViewById(R.id.tv_my);
        tv_nullTruck=view.findViewById(R.id.tv_nullTruck);
        tv_toTruck=view.findViewById(R.id.tv_toTruck);
        tv_yetTruck=view.findViewById(R.id.tv_yetTruck);

        tv_nullTruckPag=view.findViewById(R.id.tv_nullTruckPag);
        tv_toTruckPag=view.findViewById(R.id.tv_toTruckPag);
        tv_yetTruckPag=view.findViewById(R.id.tv_yetTruckPag);


        tv_time.setOnClickListener(this);
        tv_my.setOnClickListener(this);
    }
    public void setTitleDatas(){
        // Fixed captions for the three count columns that setDatas fills from the totals table.
        tv_nullTruckPag.setText("待装车");
        tv_toTruckPag.setText("装车中");
        tv_yetTruckPag.setText("已装车");
    }
    public void setSearchDatas(){
        // Text confirmed in the search box follows the same path as a scan, through getPackCode
        // and then setScanToDoData.
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object object) {
                String packCode=truckListPresenter.getPackCode(object.toString());
                et_search.setText(packCode);
                setScanToDoData(packCode);
            }
            @Override
            public void failue() {

            }

        });
    }
    //进入页面对事件按钮处理
    @Override
    public void onClick(final View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_scan:
                // The array acts as a mutable counter the inner listener can change, so the
                // scanner opens only on the first permission callback even if the listener fires
                // again.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if(sucessTP[0]==1){
                            Intent m_intent = new Intent(TruckListActivity.this,
                                    MipcaActivityCapture.class);
                            m_intent.putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult handles.
                            startActivityForResult(m_intent, 99);
                        }
                    }
                });

                break;
            case R.id.tv_time:
                // Options for the day-range popup.
                mListTemp.clear();
                mListTemp.add("近三天任务");
                mListTemp.add("近七天任务");
                menuWindow = new SelectPicPopupWindow04(this,3, mListTemp, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(final int position) {
                        tv_time.setText(mListTemp.get(position).toString());
                        // Maps the picked option to the day count sent as the days parameter:
                        // position 0 gives 3 and position 1 gives 7.
                        switch (position){
                            case 0:
                                tag=3;
                                break;
                            case 1:
                                tag=7;
                                break;
                        }
                        // A new range reloads from page 1 so that older rows do not mix with the
                        // new range.
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_my:
                // Options for the task-scope popup; only the label text changes.
                mListTemp.clear();
                mListTemp.add("我的任务");
                mListTemp.add("全部任务");
                menuWindow = new SelectPicPopupWindow04(this,3, mListTemp, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(final int position) {
                        tv_my.setText(mListTemp.get(position).toString());
                    }

                    @Override
                    public void failue() {

                    }
                });

                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        if(intent!=null&&v.getId()!=R.id.img_scan){
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hardware scanner broadcast is registered on each resume, and onPause removes it, so
        // only the visible screen reacts to scans.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(final String value, final String barcodePIDStr, final String pkNums, String batchcode, final String originalCode) {
                String packCode=truckListPresenter.getPackCode(value);
                et_search.setText(packCode);
                setScanToDoData(packCode);
            }
        });

        // Bluetooth scanner results are routed through the same getPackCode and setScanToDoData
        // path as the broadcast.
        BuleScanPDASetDialog.getInstence().
                setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {


                    }
                    @Override
                    public void bleSucessBarcode(final String value, final String barcodePIDStr,final String pkNums, String batchcode, final String originalCode) {
                        String packCode=truckListPresenter.getPackCode(value);
                        et_search.setText(packCode);
                        setScanToDoData(packCode);
                    }

                    @Override
                    public void failue() {

                    }
                });



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both scan sources registered in onResume so that a backgrounded screen does
        // not consume scans.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the header row and has no bean, so the tap is only tracked.
        if(position==1){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Rows start two positions after the list top, so position 2 maps to mList index 0 and
        // position 5 to index 3.
        TruckListBean truckListBean= (TruckListBean) mList.get(position-2);
        Intent intent=new Intent(this, TruckListInfoActivity.class);
        intent.putExtra("truckListBean",truckListBean);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
       // Restarting at page 1 tells the response handler to replace mList instead of appending to
       // it.
       page=1;
       getSenderPlanActionGetSenderPlans();
    }
    @Override
    public void onLoadMore() {
        // Advances before the request, so a failed load-more must step back, which
        // onResponseFailed does.
        page++;
        getSenderPlanActionGetSenderPlans();
    }
    private void onLoad() {
        // Only the pull-down spinner is stopped here; each response branch stops the load-more
        // footer itself.
        xLv.stopRefresh();
    }
    public void getSenderPlanActionGetSenderPlans() {
        showLoadDialog();
        Paramats paramats = new Paramats("SenderPlanAction.GetSenderPlans",mUser.rentid);
        paramats.setParameter("isDelivery", "0");
        paramats.setParameter("days", tag+"");
        // The current search text becomes the filter, so callers set et_search before refreshing
        // to query a scanned code.
        paramats.setParameter("keyCode", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page; page 3 requests rows 21 to 30.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetSenderPlanActionGetSenderPlans(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    private class GetSenderPlanActionGetSenderPlans extends DefaultHttpCallback {
        public GetSenderPlanActionGetSenderPlans(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The response carries two tables: detail rows for the list and a totals table for the
            // header counts.
            List<TruckListBean> orderSalBeans = returnValue.getPersons("detailTable", TruckListBean.class);
            List<TruckListBean> tops=returnValue.getPersons("topTotalTable", TruckListBean.class);
            onLoad();
            // With rows returned, page 1 clears the old data first and later pages append to it.
            if (orderSalBeans != null && orderSalBeans.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                // The returned row count is passed to the list view after each successful page.
                xLv.setResult(orderSalBeans.size());
                xLv.stopLoadMore();
                mList.addAll(orderSalBeans);
                truckListAdapter.notifyDataSetChanged();
            } else if (page == 1) {
                mList.clear();
                truckListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
                xLv.stopLoadMore();
            } else {
                xLv.stopLoadMore();
            }
            // Header totals are refreshed after every successful response, whatever the detail
            // rows held.
            setDatas(tops);
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's message when the body parses, and the generic server error text
            // otherwise.
            if (returnValue != null) {
                ToastUtil.showToast(TruckListActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(TruckListActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list, while a failed later page undoes the page++
            // from onLoadMore so the next pull asks for the same page again.
            if(page==1){
                mList.clear();
                truckListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }else{
                page--;
            }
            xLv.stopLoadMore();
        }
    }
    public void setDatas(List<TruckListBean> tops){
        // No totals row leaves the previous counts on screen.
        if(tops==null||tops.size()==0){
            return;
        }
        // Only the first totals row is used, and its three counts go to the not-loaded, loading
        // and loaded fields.
        TruckListBean truckListBean=tops.get(0);
        tv_nullTruck.setText(truckListBean.unloadedcount);
        tv_toTruck.setText(truckListBean.loadingcount);
        tv_yetTruck.setText(truckListBean.loadedcount);

    }
    public void setScanToDoData(String pas){
        // Extracts the value of c= from a URL-style code after removing hyphens, so
        // "x?a=xb&c=T-12&d=1" becomes "x?a=xb&c=T12&d=1", then "T12&d=1", then "T12". If no "c="
        // is present, indexOf returns -1 and the substring starts at index 1.
        if(pas.toLowerCase().contains("a=xb")){
            String str=pas.replace("-","");
            str=str.substring(str.indexOf("c=")+2);
            if(str.indexOf("&")>0){
                pas=str.substring(0,str.indexOf("&"));
            }else{
                pas=str;
            }
        }
        // Applies the same c= extraction to package-info URLs; a code matching both checks is cut
        // twice.
        if(pas.toLowerCase().contains("worder/salpackageinfo")){
            String str=pas.replace("-","");
            str=str.substring(str.indexOf("c=")+2);
            if(str.indexOf("&")>0){
                pas=str.substring(0,str.indexOf("&"));
            }else{
                pas=str;
            }

        }
        // The cleaned code is written back before any refresh so the list query filters by it.
        et_search.setText(pas);
        if(StringUtil.isEmpty(pas)){
            onRefresh();
            return;
        }
        if(pas.length()<1){
            onRefresh();
            return;
        }
        // A code whose first letter is t or T is treated as a plan code and opens a loading
        // screen; any other code only filters the list.
        String str= pas.substring(0, 1).toLowerCase();
        if(StringUtil.isSame(str,"t")){
            // Looks up the plan for the code, and then a dialog asks which action to take on the
            // customer data it returns.
            truckListModule.getSenderPlanActionGetSenderPlans(this, pas, new TruckListCallback.IGetPackCodeCallback() {
                @Override
                public void getPackCodeSucess(final String planId,
                                              final String customerId,
                                              final String customerName,
                                              final String customerCode,
                                              final String customerAddr,
                                              final String uniqueCode) {

                    truckListPresenter.showPackToDoDialog(TruckListActivity.this, new TruckListCallback.IPackToDoCallback() {
                        @Override
                        public void getPackToDoSucess(int tag) {
                            Intent intent=null;
                            // Dialog choice 0 opens bulk loading and choice 1 opens verification,
                            // each with the same six plan and customer extras; any other choice
                            // leaves intent null and nothing starts.
                            switch (tag){
                                case 0:
                                    intent=new Intent(TruckListActivity.this,TruckBulkActivity.class);
                                    //装车
                                    intent.putExtra("planId",planId );
                                    intent.putExtra("customerId",customerId);
                                    intent.putExtra("customerName",customerName);
                                    intent.putExtra("customerCode",customerCode);
                                    intent.putExtra("customerAddr",customerAddr);
                                    intent.putExtra("uniqueCode", uniqueCode);

                                    break;
                                case 1:

                                    //核装
                                    intent=new Intent(TruckListActivity.this,TruckVerificationActivity.class);
                                    intent.putExtra("planId", planId);
                                    intent.putExtra("customerId",customerId);
                                    intent.putExtra("customerName",customerName);
                                    intent.putExtra("customerCode",customerCode);
                                    intent.putExtra("customerAddr",customerAddr);
                                    intent.putExtra("uniqueCode", uniqueCode);

                                    break;

                            }
                            if(intent!=null){
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void faiule() {

                }
            });
        }else{
          // Codes not starting with t reload page 1 using the code now in the search box.
          onRefresh();

        }




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the camera scan started with request code 99.
        switch (requestCode) {
            case 99:
                // A cancelled scan is ignored without a message.
                if (resultCode == RESULT_OK) {
                    // The scanned value arrives under productId and then follows the same
                    // getPackCode and setScanToDoData path as the other scan sources.
                    String tracecode = data.getStringExtra("productId");
                    String originalCode = data.getStringExtra("originalCode");
                    String pkNums = data.getStringExtra("pkNums");
                    if (tracecode != null) {
                        String packCode=truckListPresenter.getPackCode(tracecode);
                        et_search.setText(packCode);
                        setScanToDoData(packCode);
                    } else {
                        ToastUtil.showToast(this,"未扫到任何信息！");
                    }
                }
                break;

        }

    }
}
