/*
 * Shows a supplier list from the ERP service, ten rows per request, in a swipeable list whose
 * adapter holds the same mList that the response handler fills. The search is built from a keyword
 * and seven filter fields. The keyword comes from typing, a hardware scan broadcast, a BLE scanner
 * or the camera scanner. The filter fields come from the search screen's result. Every change of
 * search goes through onRefresh, which resets page to 1, so GetWorksInfoListener clears the list
 * before adding rows; onLoadMore raises page so rows are appended instead. Scan listeners are
 * registered in onResume and removed in onPause. Adding a supplier first needs a permission answer
 * from the server, and the delete and run calls reload the list once they succeed.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.daimajia.swipe.util.Attributes;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.BasicSupplyAdapt;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 供应商
 */

public class SupplyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * One-based page index sent to the server. It is set to 1 by onRefresh and raised by
     * onLoadMore, and the response handlers read it to decide between clearing the list and
     * appending to it.
     */
    int page = 1;
    private EditText et_search;
    /**
     * Last submitted search text. It stays null until the first search, and getCustomOrSupplyInfo
     * then sends it as an empty keyword.
     */
    private String keywords;
    XListView lvList;
    List<CustomerOrSupplierModel> mList;
    BasicSupplyAdapt mBasicSupplyAdapt;
    View view;
    /**
     * Filter values taken from the search screen (request code 100). An empty string is sent when
     * a filter is not set. All seven are reset together before each new filter result is applied.
     */
    String custname = "";
    String linkname = "";
    String phone = "";
    String custype = "";
    String payment = "";
    String transfid = "";
    String leaguereation = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because onResume hands it to the BLE scanner
        // dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_custom_supply, null);
        setContentView(view);
        initView();
        getCustomOrSupplyInfo();
    }

    /**
     * True from a keyboard-started search until either list response arrives. It stops the same
     * keyword from being sent again while that request is still running.
     */
    boolean isLoading = false;
    private void initView() {
        RelativeLayout ivAdd = findViewById(R.id.rl_add);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(this);

        RelativeLayout ivSearch = findViewById(R.id.rl_search);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(this);

        RelativeLayout ivContact = findViewById(R.id.rl_contact);
        ivContact.setVisibility(View.VISIBLE);
        ivContact.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.lr_customer_num).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title)).setText("供应商");
        final EditText etSearch = findViewById(R.id.et_search);
        lvList = findViewById(R.id.lv_list);
        // The adapter is built with this same list instance, so responses change it in place with
        // clear and addAll and then notify the adapter.
        mList = new ArrayList<CustomerOrSupplierModel>();

        et_search = findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        et_search.setHint("供应商名称，联系电话");


        // 主列表 适配器
        mBasicSupplyAdapt = new BasicSupplyAdapt(this, mList,
                (vp, priosiont) -> {
                    // The first callback argument is used as the index into mList. The row is
                    // marked type 2 and passed to the detail screen with request code 0. That code
                    // matches no case in onActivityResult, but the list still reloads on return
                    // because onActivityResult always ends in onRefresh.
                    try {
                        CustomerOrSupplierModel mListdata = mList.get(vp);
                        mListdata.type = 2;
                        Intent intent = new Intent();
                        intent.putExtra("customerOrSupplierModel", mListdata);
                        MyAppUtils.startActivityIntentWithDataForResult(SupplyActivity.this, CustomerDetailUpdateActivity.class, intent, 0);

                    } catch (Exception e) {
                        HttpHelper.showLogByTryCatch(e,"OnClickSwipeLayoutListener catch()");
                    }

                });
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setAdapter(mBasicSupplyAdapt);
        // Multiple mode lets several rows stay swiped open at once. The touch listener below
        // closes them all at the start of a drag.
        mBasicSupplyAdapt.setMode(Attributes.Mode.Multiple);

        lvList.setOnTouchListener((v, event) -> {
            // Only the first ACTION_MOVE of a gesture closes the open rows, and ACTION_UP re-arms
            // this for the next gesture. Returning false leaves the event to the list, so
            // scrolling and clicks still work.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    actionMoveIsCompleted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!actionMoveIsCompleted) {
                        if(mBasicSupplyAdapt != null) {
                            mBasicSupplyAdapt.closeSwipeAllItems(true);
                        }
                        actionMoveIsCompleted = true;
                    }
                    break;
            }
            return false;
        });
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // If a search is still loading and the text equals the keyword already sent, only
                // the load dialog is shown again. Any new text is stored as the keyword and
                // reloads from page 1.
                if (isLoading && et_search.getText().toString().equals(keywords)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    keywords = et_search.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scanned barcode replaces the search text, becomes the keyword and reloads from page 1.
        // The other scan values are ignored here.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String nums, String batchcode, String originalCode) {
                et_search.setText("");
                et_search.setText(barcodeStr);
                keywords = barcodeStr;
                onRefresh();
            }
        });
        // The BLE scanner dialog is bound to this screen's view. Its status image is set to 1 on
        // connection success and to -1 on failure, and barcodes it delivers are handled the same
        // way as broadcast scans.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String barcodePIDStr, String pkNums,String batchcode, String originalBarcode) {
                et_search.setText("");
                et_search.setText(barcode);
                keywords = barcode;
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
    }

    @Override
    protected void onPause() {
        // Unregistering both scan sources here, paired with registering them in onResume, means
        // scans reach this screen only while it is in the foreground.
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }


    private void getCustomOrSupplyInfo() {
        // Builds the list request from the current keyword, filters and page. The flag and
        // isNewLogin parameters are always "1" and the page size is fixed at 10. The reply goes to
        // GetWorksInfoListener.
        showLoadDialog();
        Paramats par = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        if (keywords != null) {
            par.setParameter("keyword",keywords);
        } else {
            par.setParameter("keyword","");
        }
        par.setParameter("flag","1");
        par.setParameter("custname",custname);
        par.setParameter("linkname",linkname);
        par.setParameter("phone",phone);
        par.setParameter("custype",custype);
        par.setParameter("payment",payment);
        par.setParameter("transfid",transfid);
        par.setParameter("leaguereation",leaguereation);
        par.setParameter("isNewLogin","1");
        Pager p = new Pager();
        p.PageIndex = page;
        p.PageSize = 10;
        par.Pager = p;
        new ApiCaller2(new GetWorksInfoListener(this)).entrace(Constant.getErpUrl(this), par, this,false);
    }

    private void onLoad() {
        // Only ends the pull-to-refresh indicator. The load-more indicator is stopped separately
        // in each response handler.
        lvList.stopRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the response handler clear mList before showing the new rows,
        // so a new filter never mixes with old results.
        page = 1;
        getCustomOrSupplyInfo();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent, so the response handler sees a page above
        // 1 and appends. For example, a second load-more asks for page 3.
        page++;
        getCustomOrSupplyInfo();
    }

    public void getSld(int xpartsid) {
        // Looks up the "sld" value for the given id through CommonBase. On success it records an
        // analytics event and reads "sld" from the reply. Only a non-empty value is used to build
        // the shop URL, with the login token appended as parameter t, and that URL is opened in
        // HjWeiShopActivity. Failure only closes the dialog.
        showLoadDialog();
        CommonBase.getSld(this, "" + xpartsid, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                MobclickAgent.onEvent(SupplyActivity.this, "supply_y_store", UmengparameterUtils.setParameter());
                StatService.onEvent(SupplyActivity.this, "supply_y_store", "supply_y_store", 1, UmengparameterUtils.setParameter());
                dismissLoadDialog();
                String sld = GsonUtil.getPerson(object.toString(), ReturnValue.class).getDataFieldValue("sld");
                // The value is placed into the host part of the URL, so only letters, digits, dots
                // and hyphens are accepted. Any other value is silently dropped and nothing is
                // opened.
                if (!StringUtil.isEmpty(sld) && sld.matches("[A-Za-z0-9.-]+")) {
                    String url;
                    if (StringUtil.isSame("https://dc.cloud-erp.example/appservice.asmx/", "http://203.0.113.10:10001/appservice.asmx/")) {
                        url = "http://" + sld + ".test.cloud-erp.example/weidian/wshop/index?t=" + mUser.logintoken;
                    } else {
                        url = "https://" + sld + ".cloud-erp.example/weidian/wshop/index?t=" + mUser.logintoken;
                    }
                    Intent intent = new Intent(SupplyActivity.this, HjWeiShopActivity.class);
                    intent.putExtra("weidianurl", url);
                    startActivity(intent);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();

            }
        });
    }

    /**
     * Asks the server for a module parameter for the given flag. The tag is passed to the callback
     * so it knows which action asked; only tag 3, sent by the add button with flag "2", is acted
     * on.
     */
    private void getCustomerActionGetModuleParameter(String flag, int tag) {
        showLoadDialog();
        Paramats par = new Paramats("CustomerAction.GetModuleParameter", mUser.rentid);
        par.setParameter("flag",flag);
        new ApiCaller2(new GetCustomerActionGetModuleParameter(this, tag)).entrace(Constant.getErpUrl(this), par, this,false);
    }


    /**
     * Handles the module-parameter reply for the action named by tag.
     */
    private class GetCustomerActionGetModuleParameter extends DefaultHttpCallback {
        int tag;

        public GetCustomerActionGetModuleParameter(Context cxt, int tag) {
            super(cxt);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // With tag 3, a "btnadd" value of "1" opens AddSupplyActivity. Any other or
                // missing value shows the no-permission toast. A reply that does not parse does
                // nothing beyond closing the dialog.
                if (tag == 3 ) { //新增供应商
                    if (StringUtil.isSame(returnValue.getDataFieldValue("btnadd"), "1")) {
                        Intent line = new Intent(SupplyActivity.this, AddSupplyActivity.class);
                        SupplyActivity.this.startActivity(line);
                    } else {
                        ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends CustomerDeleteByCustomerId for one id with flag "1". On success it shows the server's
     * Message (or the generic error text if empty) and reloads page 1 so the list matches the
     * server. On failure it shows the message without reloading.
     */
    public void getCustomerActionCustomerDeleteByCustomerId(String customerId) {
        showLoadDialog();
        Paramats par = new Paramats("CustomerAction.CustomerDeleteByCustomerId", mUser.rentid);
        par.setParameter("flag","1");
        par.setParameter("customerId",customerId);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), par, this,false);
    }

    /**
     * Same request and reply handling as the delete call, but with the CustomerRunByCustomerId
     * action. The list is again reloaded from page 1 only on success.
     */
    public void getCustomerActionCustomerRunByCustomerId(String customerId) {
        showLoadDialog();
        Paramats par = new Paramats("CustomerAction.CustomerRunByCustomerId", mUser.rentid);
        par.setParameter("flag","1");
        par.setParameter("customerId",customerId);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
                }
            }
        }).entrace(Constant.getErpUrl(this), par, this,false);
    }
    //获取供应商列表
    private class GetWorksInfoListener extends DefaultHttpCallback {

        /**
         * Receives the supplier list reply. It decides between replacing and appending rows by
         * reading the shared page field, and it always closes both list indicators and the load
         * dialog.
         */
        public GetWorksInfoListener(Context cxt) {
            super(cxt);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Cleared first so the next keyboard search can send a request even if parsing below
            // fails.
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CustomerOrSupplierModel> data = returnValue.getPersons("table", CustomerOrSupplierModel.class);
            onLoad();
            // On page 1 the old rows are dropped even when the reply is empty, so a search with no
            // matches shows an empty list.
            if (page == 1) {
                mList.clear();
            }
            if (data != null && data.size() > 0) {
                for (int i=0;i<data.size();i++){
                    // Each row's mobileno is overwritten with its mobile value before the rows
                    // reach the adapter.
                    data.get(i).mobileno=data.get(i).mobile;
                }
                // The list is told the row count when rows arrive, -1 when page 1 is empty and -2
                // when a later page is empty. For example, a full first page passes 10, and an
                // empty page 3 passes -2 while keeping the rows already shown.
                lvList.setResult(data.size());
                lvList.stopLoadMore();
                mList.addAll(data);
                mBasicSupplyAdapt.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                    mBasicSupplyAdapt.notifyDataSetChanged();
                } else {
                    lvList.setResult(-2);
                    lvList.stopLoadMore();
                }
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the same page rule applies. Page 1 empties the list and passes -1, while
            // a later page keeps the shown rows and passes -2.
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(SupplyActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SupplyActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                mBasicSupplyAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            } else {
                lvList.setResult(-2);
            }
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }


    /**
     * Set by the first ACTION_MOVE of a gesture and cleared on ACTION_UP, so the open rows are
     * closed once per drag.
     */
    private boolean actionMoveIsCompleted = false;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request 2 (camera scan) puts a non-empty productId into the search box and keyword, or
        // shows a toast when it is empty. Request 100 with RESULT_OK rebuilds the filters. Every
        // result, including request 0 from the detail screen and a cancelled search, ends in
        // onRefresh.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    String code = data.getStringExtra("productId");
                    if (!StringUtil.isEmpty(code)) {
                        et_search.setText("");
                        et_search.setText(code);
                        keywords = code;
                    } else {
                        Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // All filters are cleared before the map is read, so any filter missing
                        // from the new result no longer applies.
                        custname = "";
                        linkname = "";
                        phone = "";
                        custype = "";
                        payment = "";
                        transfid = "";
                        leaguereation = "";
                        Serializable beanStr = data.getSerializableExtra("map");
                        if (!StringUtil.isEmpty(beanStr)) {
                            Map<Integer, SaveSearchModel> searchInfo = (Map<Integer, SaveSearchModel>) beanStr;
                            // Each entry's pag field selects the filter it sets. Text filters take
                            // nameStr and choice filters take keyStr, and an entry with an unknown
                            // pag is ignored.
                            for (Integer key : searchInfo.keySet()) {
                                SaveSearchModel mSaveSearchModel = searchInfo.get(key);
                                if (StringUtil.isSame(mSaveSearchModel.pag, "supply")) {
                                    custname = mSaveSearchModel.nameStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "link_man")) {
                                    linkname = mSaveSearchModel.nameStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "telPhone")) {
                                    phone = mSaveSearchModel.nameStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "gongState")) {
                                    custype = mSaveSearchModel.keyStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "settlementmethod")) {
                                    payment = mSaveSearchModel.keyStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "deliverymode")) {
                                    transfid = mSaveSearchModel.keyStr;
                                } else if (StringUtil.isSame(mSaveSearchModel.pag, "heZuoState")) {
                                    // The cooperation filter is chosen by its displayed name: "连锁"
                                    // gives "3", "联盟" gives "2", "电商" gives "1", and any other
                                    // name gives "0". For example, choosing "联盟" sends
                                    // leaguereation "2".
                                    if("连锁".equals(mSaveSearchModel.nameStr)){
                                        leaguereation
                                                = "3";
                                    }else if("联盟".equals(mSaveSearchModel.nameStr)){
                                        leaguereation = "2";
                                    }else if("电商".equals(mSaveSearchModel.nameStr)){
                                        leaguereation = "1";
                                    }else{
                                        leaguereation = "0";
                                    }
                                }

                            }
                        }
                    }
                }
                break;
        }
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // Asks for the add permission with flag "2" and tag 3. The add screen opens only
                // from the reply handler, never directly from this click.
                getCustomerActionGetModuleParameter("2", 3);//检测是否有新增供应商的权限
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                // Opens the search screen with pag "8_2". Its result comes back under request code
                // 100, where it fills the filter fields.
                intent.putExtra("pag", "8_2");
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_contact:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.iv_code:
                // A one-element array lets the callback change the counter. The scanner opens only
                // on the first onHasPermission call, even if that call arrives more than once.
                int[] isOk4 = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String p) {
                        isOk4[0]++;
                        if (isOk4[0] == 1) {
                            Intent intent2 = new Intent(SupplyActivity.this, MipcaActivityCapture.class);
                            intent2.putExtra("ignorecomparenum", 1);
                            // Request code 2 routes the scanned productId back into the search box
                            // in onActivityResult.
                            startActivityForResult(intent2, 2);
                        }
                    }
                });
                break;
        }
        // The click is reported to tracking after every handled view, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
