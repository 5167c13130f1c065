/*
 * Shows a paged, searchable list of customers and opens their details, adding, deleting or
 * enabling them through server calls. onCreate reads pagCustom and a time range from the intent,
 * builds the views and loads page 1. onRefresh and onLoadMore set the shared page counter and call
 * getCustomOrSupplyInfo, which builds one request from the keyword, the filter fields, the sort
 * order and a preset chosen by pagCustom. GetWorksInfoListener then replaces the list on page 1 or
 * appends to it on later pages. The keyword can change from the search box, a broadcast or
 * Bluetooth scanner, or a camera scan (request 2); the filter screen (request 100) and the sort
 * popup change the other fields, and each change starts again from page 1.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.daimajia.swipe.util.Attributes;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.BasicCustomAdapt;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    /**
     * Picks a fixed set of server conditions in the switch of getCustomOrSupplyInfo. It is 0 when
     * the intent has no "pagCustom" extra, and it is set back to 0 after the filter screen
     * returns. Any value without a case, 0 included, uses the filter-screen fields in the default
     * branch.
     */
    public int pagCustom;
    private View view;
    /**
     * Date range sent by most preset cases from 36 to 49; both stay null when the intent carries
     * no such extras.
     */
    public String startTime, endTime;
    /**
     * One-based page index shared by every list request. onRefresh sets it to 1, onLoadMore raises
     * it before sending, and a failed load-more lowers it again.
     */
    int pages = 1;
    private XListView xListView;
    /**
     * Stays null until a search or scan happens; getCustomOrSupplyInfo then sends "" in its place.
     */
    private String keyWord;
    private EditText et_search;
    /**
     * The same list instance backs mAdapt. It is emptied only when a page-1 response or failure
     * arrives, so old rows stay on screen while a refresh is in flight.
     */
    List<CustomerOrSupplierModel> customerOrSupplierModelList;
    BasicCustomAdapt mAdapt;
    private TextView tv_customer_num;
    //是否加载中
    boolean isLoading = false;
    /**
     * Makes the swipe-closing in the list's touch listener run once per gesture rather than on
     * every move event.
     */
    private boolean actionMoveIsCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because the Bluetooth scan dialog is attached to it
        // again on each onResume.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_custom_supply, null);
        setContentView(view);
        pagCustom = this.getIntent().getIntExtra("pagCustom", 0);
        startTime = this.getIntent().getStringExtra("startTime");
        endTime = this.getIntent().getStringExtra("endTime");
        initView();
        // The first load runs here, before onResume registers any scanner callback.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so scan broadcasts only reach this
        // screen while it is in front. A scan sets keyWord directly instead of going through the
        // search-box callback, then reloads from page 1.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barocdeStr, String barcodePIDStr, String pkNums, String batchcode, String surPlusQty) {
                et_search.setText("");
                et_search.setText(barocdeStr);
                keyWord = barocdeStr;
                onRefresh();
            }
        });

        //添加扫码
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // The Bluetooth scanner gets the same barcode handling as the broadcast scanner. The other
        // two callbacks only switch the connection icon, 1 on success and -1 on failure.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(final String barocdeStr, String barcodePIDStr, String pkNums, String batchcode, String surPlusQty) {
                et_search.setText("");
                et_search.setText(barocdeStr);
                keyWord = barocdeStr;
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
        super.onPause();
        // Undoes both registrations from onResume. Clearing the Bluetooth callback with null keeps
        // scans from reaching this paused activity.
        Common.getInstance(this).unRegisterScanBroadCast2();
        //移除连接
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    private void initView() {
        // The back button id comes from a library resource class rather than this app's R, and it
        // is matched the same way in onClick.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);

        RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        // Shows the label of the current sort order; the sort popup in onClick rewrites it.
        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_customer_num = (TextView) findViewById(R.id.tv_customer_num);
        RelativeLayout rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        rl_contact.setVisibility(View.VISIBLE);
        rl_contact.setOnClickListener(this);
        tv_default.setOnClickListener(this);
        // The title TextView is found through the butterknife library's R id.
        TextView textView = (TextView) this.findViewById(butterknife.R.id.title);
        xListView = (XListView) this.findViewById(R.id.lv_list);

        et_search = (EditText) this.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        tv_default.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.VISIBLE);
        rl_search.setOnClickListener(this);
        //扫码查询
        findViewById(R.id.iv_code).setOnClickListener(this);

        textView.setText("客户");
        customerOrSupplierModelList = new ArrayList<>();
        // Row callback from the adapter; only the first argument, the row position, is used to
        // pick the model.
        mAdapt = new BasicCustomAdapt(CustomActivity.this, customerOrSupplierModelList, (position, posit) -> {
            CustomerOrSupplierModel obj = customerOrSupplierModelList.get(position);
            // When opened to pick a customer, the choice goes back to the caller as RESULT_OK
            // and this screen closes. Otherwise the detail screen opens with type set to 1.
            if (getIntent().hasExtra("isGeneralizeInfoGoTo")) {
                Intent intent = new Intent(CustomActivity.this, CustomerDetailUpdateActivity.class);
                intent.putExtra("customerOrSupplierModel", obj);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // type is written onto the list's own model object before it is put in the intent.
                obj.type = 1;
                Intent intent = new Intent();
                intent.putExtra("customerOrSupplierModel", obj);
                MyAppUtils.startActivityDataWithIntent(CustomActivity.this, CustomerDetailUpdateActivity.class, intent);
            }
        });
        // With both pull modes on and this activity as listener, pulling down calls onRefresh and
        // reaching the bottom calls onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapt);
        // Multiple mode lets several rows stay swiped open at once, which is why the touch
        // listener below closes them all.
        mAdapt.setMode(Attributes.Mode.Multiple);
        // On the first ACTION_MOVE of a gesture every open swipe row is closed, and ACTION_UP
        // re-arms this for the next gesture. The listener returns false, so the list still scrolls
        // and handles the touch normally.
        xListView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    //防止左滑后未回复也可以滑动
                    if (!actionMoveIsCompleted) {
                        if (mAdapt != null) {
                            mAdapt.closeSwipeAllItems(true);
                        }
                        actionMoveIsCompleted = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    actionMoveIsCompleted = false;
                    break;
            }
            return false;
        });

        // Callback for a submitted search. If a search-box request is still running and the text
        // equals keyWord, only the dialog is shown. For example, submitting "abc" twice before the
        // reply sends one request, while submitting "abd" meanwhile sends a new page-1 request.
        editSearchKey(CustomActivity.this, et_search, new BaseResult() {

            @Override
            public void sucess(Object object) {
                if (isLoading && et_search.getText().toString().equals(keyWord)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    keyWord = et_search.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

    }

    public void requestdaike(String xpartsIdStr, String customidStr, int index) {

        // Shows the dialog and hands the two ids and mUser to CommonBase.requestdaike. On success
        // it records two analytics events and reads the "URL" data field from the reply. Only a
        // non-empty URL opens HjWeiShopActivity with it as "weidianurl"; a failure only hides the
        // dialog.
        showLoadDialog();
        CommonBase.requestdaike(CustomActivity.this, xpartsIdStr, customidStr, mUser,
            new BaseResult() {
                @Override
                public void sucess(Object object) {
                    MobclickAgent.onEvent(CustomActivity.this, "client_order", UmengparameterUtils.setParameter());//友盟统计
                    StatService.onEvent(CustomActivity.this, "client_order", "client_order", 1, UmengparameterUtils.setParameter());//百度统计

                    dismissLoadDialog();
                    ReturnValue person = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                    if (person != null) {
                        String url = person.getDataFieldValue("URL");
                        if (!StringUtil.isEmpty(url)) {
                            Intent intent = new Intent(CustomActivity.this, HjWeiShopActivity.class);
                            intent.putExtra("weidianurl", url);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void failue() {
                    dismissLoadDialog();
                }
            });

    }

    /**
     * Sort label view, assigned in initView; it needs to be a field because the sort popup
     * callback in onClick rewrites its text.
     */
    private TextView tv_default;

    /**
     * 获取客户列表
     */

    private void getCustomOrSupplyInfo() {
        // Builds the list request for the current page from shared state: keyword, filter fields,
        // orderby, the pagCustom preset and the page index.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        if (keyWord != null) {
            paramats.setParameter("keyword", keyWord);
        } else {
            paramats.setParameter("keyword", "");
        }
        // The filter fields from here on are sent as they are. custname through leaguereation
        // start as "", while the later ones are null until the filter screen returns once and sets
        // them to "" or a chosen value.
        paramats.setParameter("flag", "0");
        paramats.setParameter("custname",custname);
        paramats.setParameter("linkname",linkname);
        paramats.setParameter("phone",phone);
        paramats.setParameter("payment",payment);
        paramats.setParameter("transfid",transfid);
        paramats.setParameter("leaguereation",leaguereation);
        paramats.setParameter("createrId",createrId);
        paramats.setParameter("salesManId",salesManId);
        paramats.setParameter("routeId",routeId);
        paramats.setParameter("areaname",areaname);

        paramats.setParameter("vipLevel",vipLevel);

        paramats.setParameter("createEndDate",createEndDate);
        paramats.setParameter("lastContactStartDate",lastContactStartDate);
        paramats.setParameter("lastContactEndDate",lastContactEndDate);
        paramats.setParameter("orderby",orderby);
        paramats.setParameter("visitpersonnaids",visitpersonnaids);

        // Preset cases set their own isdelete, isBusiness and date conditions and ignore the
        // filter screen's business dates, createStartDate and custype. 46 and 47 share a branch
        // that sends only createStartDate, 44 sends only an end date, and 48 and 49 send no
        // isdelete. 50 and 51 take custype, comparedId and isUpperCompare from further intent
        // extras.
        switch (pagCustom) {
	        case 36://今日回访
	            paramats.setParameter("isdelete", "0");
	            paramats.setParameter("isVisitTask", "1");
	            paramats.setParameter("isBusiness", "1");
	            paramats.setParameter("businessStartDate", startTime);
	            paramats.setParameter("businessEndDate", endTime);
	            break;
	        case 37://今日未回访
	            paramats.setParameter("isdelete", "0");
	            paramats.setParameter("isVisitTask", "1");
	            paramats.setParameter("isBusiness", "0");
	            paramats.setParameter("businessStartDate", startTime);
	            paramats.setParameter("businessEndDate", endTime);
	            break;
	        case 38:
	            paramats.setParameter("isdelete", "0");
	            paramats.setParameter("isBusiness", "4");
	            paramats.setParameter("businessStartDate", startTime);
	            paramats.setParameter("businessEndDate", endTime);
	            break;
            case 39:  //会员转化率
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "4");
                paramats.setParameter("isVoucherUse", "0");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 40://会员转化率
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "4");
                paramats.setParameter("isVoucherUse", "1");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 41:
                paramats.setParameter("isdelete", "0");
                break;
            case 42://客户拜访数
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "1");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 43://客户分析 本月拜访次数
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "1");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 44://客户分析 逾期未拜访
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "2");
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 45://客户分析 未拜访的
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("isBusiness", "0");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 46://新增客户数 本月新增
            case 47://新增客户数 今日新增
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("createStartDate", startTime);
                break;
            case 48:  //已成交
                paramats.setParameter("isBusiness", "3");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 49://成交率
                paramats.setParameter("isBusiness", "3");
                paramats.setParameter("businessStartDate", startTime);
                paramats.setParameter("businessEndDate", endTime);
                break;
            case 50://等级对比统计
            case 51://标签对比统计
                paramats.setParameter("isdelete", "0");
                paramats.setParameter("custype", getIntent().getStringExtra("custypeCustom"));
                paramats.setParameter("comparedId", getIntent().getStringExtra("comparedIdCustom"));
                paramats.setParameter("isUpperCompare", getIntent().getStringExtra("isUpperCompareCustom"));
                break;
            default:
                // In the default branch, a business start date chosen without a
                // businessstartdateid entry forces isBusiness to "1". For example, a filter
                // holding only a BUSINESSSTARTDATE range sends isBusiness "1" with that range,
                // while an explicit selection sends its own key.
                if (!StringUtil.isEmpty(businessStartDate) && StringUtil.isEmpty(isBusinessId))
                    paramats.setParameter("isBusiness", "1");
                else
                    paramats.setParameter("isBusiness", isBusinessId);
                paramats.setParameter("businessStartDate", businessStartDate);
                paramats.setParameter("businessEndDate", businessEndDate);
                paramats.setParameter("createStartDate", createStartDate);
                paramats.setParameter("custype", custype);
                break;
        }

        // The page size is fixed at 10 and PageIndex takes pages unchanged, so the second
        // load-more after a refresh asks for page 3.
        Pager pager = new Pager();
        pager.PageIndex = (pages);
        pager.PageSize = (10);
        paramats.Pager = pager;

        // The reply goes to GetWorksInfoListener, which uses pages to decide whether to replace or
        // append rows.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetWorksInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 客户列表请求回调
     */
    private class GetWorksInfoListener extends DefaultHttpCallback {
        public GetWorksInfoListener(Context context) {
            super(context);
        }

        /**
         * isLoading is cleared before parsing, so a reply that fails to parse still allows new
         * searches. If the parse gives null, the method returns before onLoad and leaves the list
         * untouched.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person == null) {
                return;
            }
            // Rows come from the reply's "table" set. The total shown in the count label comes
            // from "recordCount" and is only updated on page 1.
            List<CustomerOrSupplierModel> persons = person.getPersons("table", CustomerOrSupplierModel.class);
            onLoad();
            if (pages == 1) {
                customerOrSupplierModelList.clear();
                String text;
                String dataFieldValue2 = person.getDataFieldValue("recordCount");
                text = ("客户数: ");
                MyTextUtils.setText(tv_customer_num, text + dataFieldValue2);
            }
            // Each row's mobile value is copied into mobileno before the rows are added. setResult
            // gets the row count when rows arrived, -1 for an empty first page and -2 for an empty
            // later page.
            if (persons != null && persons.size() > 0) {
                for (int i = 0; i < persons.size(); i++) {
                    persons.get(i).mobileno = persons.get(i).mobile;
                }
                xListView.setResult(persons.size());
                xListView.stopLoadMore();
                customerOrSupplierModelList.addAll(persons);
                mAdapt.notifyDataSetChanged();
            } else {
                // On an empty first page the list was already cleared above, so the adapter is
                // notified to show it empty.
                if (pages == 1) {
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapt.notifyDataSetChanged();
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(CustomActivity.this, person.Message);
            } else {
                ToastUtil.showToast(CustomActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (pages == 1) {
                customerOrSupplierModelList.clear();
                mAdapt.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {
                pages--;
                xListView.setResult(-2);
            }
            xListView.stopLoadMore();
        }
    }

    private void onLoad() {
        // Only ends the pull-to-refresh state; load-more is stopped separately by each callback.
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Every full reload goes through here, whether it comes from scans, searches, filters,
        // sorting, delete or enable.
        pages = 1;
        getCustomOrSupplyInfo();
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request is sent; onResponseFailed takes it back if that
        // page fails.
        pages++;
        getCustomOrSupplyInfo();
    }


    //权限配置
    private void getCustomerActionGetModuleParameter(String flag, final int tag) {
        // Asks the server for the module parameter named by flag. For tag 1, AddCustomActivity
        // opens only when the reply's "btnadd" field equals "1"; any other value shows the
        // no-permission toast. Other tags only hide the dialog, and onClick only ever passes ("1",
        // 1).
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetModuleParameter", mUser.rentid);
        paramats.setParameter("flag", flag);
        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person == null) return;
                if (tag == 1) {
                    if (StringUtil.isSame(person.getDataFieldValue("btnadd"), "1")) {
                        Intent intent = new Intent(CustomActivity.this, AddCustomActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }

        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除客户
     */
    public void getCustomerActionCustomerDeleteByCustomerId(String customerId) {
        // Any parsed reply, with or without a Message, ends in a toast and a full reload from page
        // 1. A failed call only hides the dialog and keeps the list as it is.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.CustomerDeleteByCustomerId", mUser.rentid);
        paramats.setParameter("flag", "0");
        paramats.setParameter("customerId", customerId);
        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(CustomActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(CustomActivity.this, getString(R.string.server_error));
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
            }

        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 客户管理-->启用
     */
    public void getCustomerActionCustomerRunByCustomerId(String customerId) {
        // Same flow as the delete call, with the enable action: a toast and a reload after any
        // reply, and only the dialog hidden on failure.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.CustomerRunByCustomerId", mUser.rentid);
        paramats.setParameter("flag", "0");
        paramats.setParameter("customerId", customerId);
        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(CustomActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(CustomActivity.this, getString(R.string.server_error));
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
            }

        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Opens SupplyDetailActivity with type 1. The clicked view, position and id are only
        // passed to click tracking.
        Intent intent = new Intent(CustomActivity.this, SupplyDetailActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the filter screen. Every filter is reset and pagCustom drops to 0, so
        // fixed statistic conditions no longer apply and only the returned entries count.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            custname = "";
            linkname = "";
            phone = "";
            custype = "";
            payment = "";
            transfid = "";
            leaguereation = "";
            createrId = "";
            salesManId = "";
            routeId = "";
            areaname = "";

            vipLevel = "";

            createStartDate = "";
            createEndDate = "";
            lastContactStartDate = "";
            lastContactEndDate = "";
            businessStartDate = "";
            businessEndDate = "";
            isBusinessId = "";
            visitpersonnaids = "";
            pagCustom = 0;
            // Each map entry's pag tag chooses which field it fills: text filters use nameStr, id
            // filters use keyStr, and date ranges use startimeStr and endtimeStr. If
            // StringUtil.isEmpty judges the map empty, the fields stay reset but no reload
            // happens, so the old rows remain until the next refresh.
            Serializable serializableExtra = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(serializableExtra)) {
                Map<Integer, SaveSearchModel> map = (Map) serializableExtra;
                for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                    // Keys are unboxed from Integer, but only the values are used; the key order
                    // has no effect except when two entries share a tag, in which case the later
                    // one wins.
                    int key = (int) iterator.next();
                    SaveSearchModel model = map.get(key);
                    if (StringUtil.isSame(model.pag, "customer")) {
                        custname = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "link_man")) {
                        linkname = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "telPhone")) {
                        phone = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "keHuState")) {
                        custype = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                        payment = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                        transfid = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "heZuoState")) {
                        // The cooperation label is matched by its exact display text and turned
                        // into a code of 3, 2 or 1. Any other text becomes "0".
                        if ("连锁".equals(model.nameStr)) {
                            leaguereation = "3";
                        } else if ("联盟".equals(model.nameStr)) {
                            leaguereation = "2";
                        } else if ("电商".equals(model.nameStr)) {
                            leaguereation = "1";
                        } else {
                            leaguereation = "0";
                        }
                    } else if (StringUtil.isSame(model.pag, "usercreate")) {
                        salesManId = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "routeId")) {
                        routeId = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "businessstartdateid")) {
                        isBusinessId = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "areaid")) {
                        areaname = model.nameStr;
                    } else if (StringUtil.isSame(model.pag, "VipLevelOption")) {
                        vipLevel = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "usercreateMan")) {
                        createrId = model.keyStr;
                    } else if (StringUtil.isSame(model.pag, "billingdate")) {
                        createStartDate = model.startimeStr;
                        createEndDate = model.endtimeStr;

                    } else if (StringUtil.isSame(model.pag, "auditdate")) {
                        lastContactStartDate = model.startimeStr;
                        lastContactEndDate = model.endtimeStr;
                     } else if (StringUtil.isSame(model.pag, "BUSINESSSTARTDATE")) {
                        businessStartDate = model.startimeStr;
                        businessEndDate = model.endtimeStr;
                    } else if (StringUtil.isSame(model.pag, "visitor")) {
                        visitpersonnaids = model.keyStr;
                        MyLogUtils.d("拜访人ids：" + visitpersonnaids);
                    }
                }
                // One reload runs after every entry has been applied, not one per entry.
                onRefresh();
            }
        } else if (requestCode == 2 && data != null) {
            // Request 2 is the camera scanner; here only data being non-null is checked, not
            // resultCode. A non-empty productId becomes the keyword and reloads from page 1, and
            // an empty one only shows a toast.
            String result = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(result)) {
                et_search.setText("");
                et_search.setText(result);
                keyWord = result;
                this.onRefresh();
            } else {
                Toast.makeText(CustomActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Filter values sent by getCustomOrSupplyInfo and rewritten by the filter screen result. These
     * seven start as "", while the next group starts as null.
     */
    String custname = "";
    String linkname = "";
    String phone = "";
    String custype = "";
    String payment = "";
    String transfid = "";
    String leaguereation = "";

    String createrId;
    String routeId;
    String salesManId;
    String areaname;
    String vipLevel;
    String createStartDate;
    String createEndDate;
    String lastContactStartDate;
    String lastContactEndDate;
    String businessStartDate;
    String businessEndDate;
    String isBusinessId;
    String visitpersonnaids;//拜访人ids

    /**
     * An empty value sends no sort choice until the sort popup sets one of its codes.
     */
    String orderby = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contact:   //电话簿
                Intent intent = new Intent(CustomActivity.this, ContactActivity.class);
                intent.putExtra("isCustomer", "isCustomer");
                startActivity(intent);
                break;
            case R.id.rl_search: //筛选
                // The filter screen is opened with the tag "8_1", and its result returns through
                // onActivityResult as request 100.
                Intent intent1 = new Intent(this, AllStatisticsSearchActivity.class);
                intent1.putExtra("pag", "8_1");
                startActivityForResult(intent1, 100);
                break;

            case com.mj_library.R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_default://默认layout

                // Sort popup opened with 62 as its first number. The chosen label maps to an
                // orderby code. A label with no match keeps the previous orderby but still reloads
                // and shows the new label.
                new SelectPicPopupWindow03(CustomActivity.this, 62, null, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object object) {
                        if(StringUtil.isSame(object.toString(),"创建时间降序")){
                            orderby = "createtimedesc";
                        }else if(StringUtil.isSame(object.toString(),"客户名称升序")){
                            orderby = "nameasc";
                        }else if(StringUtil.isSame(object.toString(),"应收欠款升序")){
                            orderby = "balanceamtasc";
                        }else if(StringUtil.isSame(object.toString(),"应收欠款降序")){
                            orderby = "balanceamtdesc";
                        } else if(StringUtil.isSame(object.toString(),"销售笔数降序")){
                            orderby = "salenumsdesc";
                        }else if(StringUtil.isSame(object.toString(),"退货笔数降序")){
                            orderby = "returnnumsdesc";
                        } else if(StringUtil.isSame(object.toString(), AppContext.getContext().getString(R.string.basic_customer_visit_time_desc))){//最后拜访时间降序
                            orderby = "visitdatedesc";
                        }else if(StringUtil.isSame(object.toString(), AppContext.getContext().getString(R.string.basic_customer_visit_time_asc))){//最后拜访时间升序
                            orderby = "visitdateasc";
                        }
						onRefresh();
						tv_default.setText(object.toString());
					}
				}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_add://添加客户 权限配置
                // Adding a customer first checks the "btnadd" permission with the server;
                // AddCustomActivity opens only from that reply.
                getCustomerActionGetModuleParameter("1", 1);

                break;
            case R.id.iv_code:
                // A one-element array gives the inner listener a counter it can change. The
                // scanner opens only on the first permission callback, so a repeated callback
                // cannot start a second capture screen.
                int []sucessTP={0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0]==1) {
                            Intent intent = new Intent(CustomActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);//扫码忽略数量
                            startActivityForResult(intent, 2);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Every click, whichever case ran, is reported to the click-tracking helper after the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
