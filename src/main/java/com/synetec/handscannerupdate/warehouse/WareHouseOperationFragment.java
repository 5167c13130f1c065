/*
 * Shows a paged list of stock-in and stock-out bills for the host WareHouseOperationsActivity,
 * whose public filter fields (pag, keywords, warehouse or group, dates, people, priority and more)
 * are read by every list request. A reload of page 1 follows becoming visible, pull-to-refresh, a
 * local "jason.broadcast.PupSearch" broadcast, a return from any screen opened with request code
 * 99, or a finished take-in/take-out call; each page holds ten rows. Opening an unassigned bill
 * first sends the current user to the server and then fetches the other users on that bill, and
 * only then starts the work screen. The list, bill-state and user-name requests share the
 * isButtonClick gate, so only one of them runs at a time and each of their callbacks reopens it.
 * Adapter callbacks for each row also drive a confirm dialog with a delivery-area picker and a
 * bill printout built from the bill's detail lines.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.activity.TurnActivity;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseOperationAdapt;
import com.synetec.handscannerupdate.warehouse.yc.YCGodownActivity;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.WarehouseWorkYCPowerInfoActivity;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//出入库作业列表
public class WareHouseOperationFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener,View.OnClickListener,
WareHouseOperationAdapt.WareHouseOperationOnClick{
    /**
     * Set by the cast in onAttach. The list request and the row handlers read its filter fields
     * and intent directly, so this fragment only works inside WareHouseOperationsActivity.
     */
    WareHouseOperationsActivity activity;
    /**
     * 上拉加载 下拉刷新
     */
    XListView lvList;
    /**
     * 列表容器
     */
    List<Object> mList;
    /**
     * 添加适配器器
     */
    WareHouseOperationAdapt mWareHouseOperationAdapt;
    /**
     * Root view, set in onCreateView and again in initView. onVisible starts a refresh only once
     * this is non-null, so a visibility hint that arrives before the view exists is only
     * remembered in isVisibleToUser.
     */
    View view;
    /**
     * 初始化布局
     */
    RelativeLayout rlFirstLoad;
    /**
     * 初始化布局
     */
    RelativeLayout rlLoad;
    /**
     * 错误页面点击
     */
    RelativeLayout rlClick;

    //分页码
    int page = 1;
    /**
     * 初始化进度条
     */
    Dialog loadDialog;
    /**
     * True while a refresh started by a search broadcast is pending. The receiver sets it, and
     * both list callbacks clear it, as does onRefresh when no user is logged in. While it is true,
     * a repeat of the same search text only shows the loading dialog and sends nothing.
     */
    boolean isLoading = false;
    /**
     * When false, the next getPurPurchases skips the loading dialog and sets this back to true. A
     * single getTopDatas(false) therefore silences exactly one fetch.
     */
    boolean isFlush = true;
    /**
     * Status code sent with the list request, derived from activity.pag in getPurPurchases. The
     * value "1" also makes the row and transfer handlers add isAccomplish=true to the screen they
     * open.
     */
    String state;
    /**
     * Copy of the last setUserVisibleHint value. The search receiver and onVisible do nothing
     * while it is false.
     */
    boolean isVisibleToUser;
    /**
     * 点击检索筛选内容
     */
    String searchContent;

    /**
     * Callback of the most recent checkBillState that actually sent a request. Each such call
     * overwrites it, and CheckBillStateListener invokes it after both success and failure.
     */
    ResultIsSao getIsSaoRequestResult;

    /**
     * 添加请求机制
     */
    private boolean isButtonClick = true;

    /**
     * 注册广播
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while this page is hidden are dropped. A broadcast without a
            // "search" extra forces a plain refresh and leaves searchContent and isLoading as they
            // are.
            if (isVisibleToUser) {
                String content = intent.getStringExtra("search");
                if (content == null) {
                    onRefresh();
                } else {
                    // Example: a search for "abc" sets isLoading and reloads. A second "abc"
                    // broadcast before the response only shows the dialog, while "abd" replaces
                    // searchContent and reloads again. The text itself is not sent; the request
                    // reads activity.keywordStr.
                    if (isLoading && content.equals(searchContent)) {
                        showLoadDialog();
                    } else {
                        isLoading = true;
                        searchContent = content;
                        onRefresh();
                    }
                }

            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity= (WareHouseOperationsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_u_refresh_load_list, null);
        this.view=view;
        // Binds the shared print utility to the host before any print or work screen uses it.
        // onActivityResult repeats the binding when a work screen returns.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(activity);
        initView(view);
        // initView already ended with onVisible. When the page is visible, this second call
        // reaches getPurPurchases while the first request is still pending, so it only re-shows
        // the loading dialog, but getPurPurchasesHeadNums on the host runs again.
        onVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before onVisible so that its guard sees the new value. A hint of true that
        // arrives before onCreateView is acted on when the view is built.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    public void onVisible() {
        if (isVisibleToUser && view != null) {
                onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the shared print utility so it can restore its own state for this
        // host.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
    }

    /**
     * Fetches nothing despite its name. It only sets isFlush, which decides whether the next
     * getPurPurchases shows the loading dialog.
     */
    public void getTopDatas(boolean isFlush) {
        this.isFlush = isFlush;
    }

    private void initView(View view) {
        // Registered before the views are looked up and unregistered in onDestroy, so search
        // broadcasts reach this fragment for that whole span.
        registerRroadCast();
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        // The first-load overlay stays up until the first list response, success or failure, hides
        // it. Its rl_click child retries through onClick.
        rlFirstLoad.setVisibility(View.VISIBLE);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        lvList = (XListView) view.findViewById(R.id.lv_list);
        // mList is handed to the adapter by reference. The callbacks change it in place and then
        // either re-attach the adapter or notify it. It holds GetStockOutAndInList rows, which
        // onItemClick casts back.
        mList = new ArrayList<>();
        mWareHouseOperationAdapt = new WareHouseOperationAdapt(activity,mList);
        mWareHouseOperationAdapt.setWareHouseOperationOnClick(this);
        lvList.setAdapter(mWareHouseOperationAdapt);
        lvList.setPullRefreshEnable(true);
        // Enables the pull-up gesture that calls onLoadMore. Pull-down calls onRefresh through the
        // same listener.
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener(this);
        this.view = view;
        onVisible();

    }

    private void registerRroadCast() {
        // The receiver listens only for this action, delivered through lbm rather than system-wide
        // broadcasts.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is assigned at construction, so this check always passes and
        // unregisters the receiver registered in initView.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        // Gives the print utility the host activity before it tears down its dialog handle.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(activity);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }

    /**
     * 完成加载与刷新的 动作
     */
    private void onLoad() {
        // Stops only the pull-down animation. The callbacks end pull-up loading separately with
        // stopLoadMore.
        if (lvList != null) {
            lvList.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1, so a successful response replaces mList instead of
        // appending to it. Without a logged-in user nothing is requested, and isLoading is cleared
        // so the next search broadcast is not taken for a duplicate.
        page = 1;
        if(mUser!=null){
            getPurPurchases();
            activity.getPurPurchasesHeadNums();
        }else{
            isLoading = false;
        }

    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. After two pulls page is 3, and the request asks
        // for PageIndex 3 of size 10, which is rows 21 to 30. The counter rises even when the gate
        // is closed and no request goes out.
        page++;
        getPurPurchases();
    }

    /**
     * 出入库列表
     */
    protected void getPurPurchases() {
        // The gate is shared with checkBillState and getStockOutInActionGetUseUserNames. A call
        // while any of them is pending sends nothing and only dismisses and re-shows the loading
        // dialog.
        if(isButtonClick){
            isButtonClick=false;
            if (isFlush) {
                showLoadDialog();
            } else {
                isFlush = true;
            }
            Paramats paramats = new Paramats("StockInAction.GetStockOutAndInList", mUser.rentid);
            // Maps the host's tab index to the status code: 0 gives "", 1 gives "0", 2 gives "2",
            // and any other index gives "1".
            if (activity.pag == 0) {
                state = "";
            } else if (activity.pag == 1) {
                state = "0";
            }else if (activity.pag == 2) {
                state = "2";
            } else {
                state = "1";
            }
            paramats.setParameter("keywords", activity.keywordStr);//检索关键字
            paramats.setParameter("outin", activity.outin);
            paramats.setParameter("taskid", activity.outAll);
            //为"1"时按分组传参，否则按仓库传参
            String entryAndexitWays = AppContext.getInstance().get("entryAndexitWays") != null ? AppContext.getInstance().get("entryAndexitWays").toString() : "";
            // "1" sends only groupid, and any other value sends whid and whname. A single request
            // never carries both.
            if (StringUtil.isSame(entryAndexitWays, "1")) {
                paramats.setParameter("groupid", activity.groupid);
            } else {
                paramats.setParameter("whid", activity.whidStr);
                paramats.setParameter("whname", activity.whname);
            }
            paramats.setParameter("state", state);//状态   1、已完成
            paramats.setParameter("docno", activity.docnoStr);//单号
            paramats.setParameter("selectOrderBy", activity.selectOrderBy);//排序筛选
            paramats.setParameter("custname", activity.custnameStr);//客户
            paramats.setParameter("empid", activity.empidStr);//人员id
            paramats.setParameter("empname", activity.empnameStr);//人员名字
            paramats.setParameter("priority", activity.priorityStr);//级别
            paramats.setParameter("begintime", activity.begintime);//开始时间
            paramats.setParameter("endtime", activity.endtime);//结束时间
            paramats.setParameter("paymentId", activity.paymentId);//支付方式
            paramats.setParameter("deliverId", activity.deliverId);//配送方式
            Pager pager = new Pager();
            pager.PageIndex = page;
            // Ten rows per page. The success callback passes the number of rows returned to
            // lvList.setResult, or -1 for an empty first page.
            pager.PageSize = 10;
            paramats.Pager = pager;
            // The response goes to GetPurPurchasesListener, which is the only place that reopens
            // the gate after a list request.
            new ApiCaller2(new GetPurPurchasesListener(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
        }else{
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Reopened first so that later calls, such as a row tap made while the list is
            // loading, can pass the gate once this response has arrived.
            isButtonClick=true;
            if (rlFirstLoad != null) {
                rlFirstLoad.setVisibility(View.GONE);
            }
            dismissLoadDialog();
            isLoading = false;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are parsed from the "table" field of the response into GetStockOutAndInList
            // objects.
            List<GetStockOutAndInList> list = value.getPersons("table", GetStockOutAndInList.class);
            onLoad();
            // A non-empty page 1 replaces the list, and later pages append to it. For example,
            // page 1 with 10 rows clears mList, adds 10 and re-attaches the adapter. Page 2 with 4
            // rows then brings mList to 14 and only notifies the adapter.
            if (list != null && list.size() > 0) {
                //如果是第一页就清空
                if (page == 1) {
                    mList.clear();
                }
                lvList.setResult(list.size());
                lvList.stopLoadMore();

                mList.addAll(list);


                if (page == 1) {
                    lvList.setAdapter(mWareHouseOperationAdapt);
                } else {
                    mWareHouseOperationAdapt.notifyDataSetChanged();
                }
            } else {
                // An empty page 1 clears the list and passes -1 to setResult. An empty later page
                // leaves mList and the load-more state of lvList untouched.
                if (page == 1) {
                    mList.clear();
                    if (page == 1) {
                        lvList.setAdapter(mWareHouseOperationAdapt);
                    } else {
                        mWareHouseOperationAdapt.notifyDataSetChanged();
                    }
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // Failure reopens the gate and clears isLoading just as success does. The toast shows
            // the server's Message, or the generic server-error text when the body cannot be
            // parsed.
            isButtonClick=true;
            dismissLoadDialog();
            isLoading = false;
            if (rlFirstLoad != null) {
                rlFirstLoad.setVisibility(View.GONE);
            }
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(activity, value.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            onLoad();
            // Only a failed page-1 request empties the list. A failed later page keeps the rows
            // already loaded, even though page has already been incremented.
            if (page == 1) {
                if (mList != null && mWareHouseOperationAdapt != null && lvList != null) {
                    mList.clear();
                    if (page == 1) {
                        lvList.setAdapter(mWareHouseOperationAdapt);
                    } else {
                        mWareHouseOperationAdapt.notifyDataSetChanged();
                    }
                    lvList.setResult(-1);
                }

            }

            if (lvList != null) {
                // Pull-up loading is stopped on every failure, whatever the page.
                lvList.stopLoadMore();
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is offset by one from mList: position p reads mList[p-1]. With 5 rows,
        // position 5 opens the last row, and position 6 or higher only records the tap and
        // returns.
        int size=mList.size();
        if(size<=position-1){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
            GetStockOutAndInList model=(GetStockOutAndInList)mList.get(position-1);
            boolean booIsScan[]=new boolean[1];
            // An empty empid marks a bill without an assigned worker. Such a bill first goes
            // through checkBillState and the user-name lookup. A non-empty empid skips both
            // requests and opens the screen at once.
            if("".equals(model.empid)){//true表示未拣货
                // reftype 1 takes the stock-in path, and every other value takes the stock-out
                // path.
                if (model.reftype == 1) {//入库入仓
                    // Sends SetUseUserNames with flag 2. CheckBillStateListener calls sucess on
                    // both success and failure, so the user-name lookup below always follows a
                    // request that was actually sent.
                    checkBillState(model.id, "in", new ResultIsSao() {
                        @Override
                        public void sucess(boolean b) {
                            final boolean[] booIsUser={false};
                            final String[] empname={""};
                            // The value 2 selects flag 2. This nested request passes the gate only
                            // because CheckBillStateListener reopened isButtonClick before it
                            // called sucess.
                            getStockOutInActionGetUseUserNames(2, model.id, new GetStockUseUserNames() {
                                @Override
                                public void userNames(String userNames) {
                                    // Names other than the current user's are joined into empname,
                                    // and any such name clears the scan right. For example,
                                    // "u1,u2" for user u1 gives empname "u2" and booIsSao false.
                                    // "u1" alone, or an empty string, gives booIsSao true with an
                                    // empty empname.
                                    if (!StringUtil.isEmpty(userNames)) {
                                        String[] sttt=userNames.split(",");
                                        boolean booIstrue=true;
                                        for (int i2=0;i2<sttt.length;i2++){
                                            if(!StringUtil.isSame(sttt[i2],mUser.username)){
                                                if (!StringUtil.isEmpty(empname[0])) {
                                                    empname[0]=empname[0]+","+sttt[i2];
                                                } else {
                                                    empname[0]=sttt[i2];
                                                }
                                                booIstrue=false;
                                            }
                                        }

                                        if (booIstrue) {
                                            booIsUser[0]=true;
                                        } else {
                                            booIsUser[0]=false;
                                        }
                                    } else {//没有其他使用人时可直接操作
                                        booIsUser[0]=true;
                                    }

                                    // Releases the print utility's dialog handle before
                                    // GodownActivity starts. onActivityResult binds the utility to
                                    // the host again.
                                    BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                                    Intent intent1 = new Intent(activity, GodownActivity.class);
                                    intent1.putExtra("isChuOrRu", "in");
                                    //入库单号
                                    intent1.putExtra("danHao",model.docno);
                                    intent1.putExtra("mid",model.id);
                                    intent1.putExtra("cangName", model.whname);//仓库名称
                                    intent1.putExtra("wqty", model.details);//完成明细行
                                    intent1.putExtra("pqty", model.qty);//总明细行
                                    intent1.putExtra("booIsSao", booIsUser[0]);
                                    intent1.putExtra("empname", empname[0]);
                                    intent1.putExtra("gongName", model.companyname);
                                    intent1.putExtra("refbillcode", model.refbillcode);
                                    intent1.putExtra("deliveryareaname", model.deliveryareaname);
                                    intent1.putExtra("is_detailchanged", model.is_detailchanged);
                                    // isAccomplish is added only when the tab status is "1";
                                    // otherwise the extra is absent.
                                    if (StringUtil.isSame(state, "1")) {
                                        intent1.putExtra("isAccomplish", true);
                                    }
                                    intent1.putExtra("auditdate", model.auditdate);
                                    // Request code 99 makes onActivityResult rebind the print
                                    // utility and reload page 1 when this screen returns.
                                    startActivityForResult(intent1,99);
                                }
                            });
                        }
                        // CheckBillStateListener only ever calls sucess, so this empty body does
                        // not run from the shown code.
                        @Override
                        public void failue() {
                        }
                    });
                } else {//出库出仓
                    // Stock-out sends flag 1 both here and in the user-name lookup below.
                    checkBillState(model.id, "out", new ResultIsSao() {
                        @Override
                        public void sucess(boolean b) {
                            final boolean[] booIsUser={false};
                            final String[] empname={""};
                            getStockOutInActionGetUseUserNames(1, model.id, new GetStockUseUserNames() {
                                @Override
                                public void userNames(String userNames) {
                                    if (!StringUtil.isEmpty(userNames)) {
                                        String[] sttt=userNames.split(",");
                                        boolean booIstrue=true;
                                        for (int i2=0;i2<sttt.length;i2++){
                                            if(!StringUtil.isSame(sttt[i2],mUser.username)){
                                                if (!StringUtil.isEmpty(empname[0])) {
                                                    empname[0]=empname[0]+","+sttt[i2];
                                                } else {
                                                    empname[0]=sttt[i2];
                                                }
                                                booIstrue=false;
                                            }
                                        }

                                        if (booIstrue) {
                                            booIsUser[0]=true;
                                        } else {
                                            booIsUser[0]=false;
                                        }
                                    } else {//没有其他使用人时可直接操作
                                        booIsUser[0]=true;
                                    }

                                    Intent intent1;
                                    // The stock-out screen is WarehouseWorkYCPowerInfoActivity
                                    // when the host was started with "isYCSapParameter", else
                                    // YCGodownActivity when the user's series_type is "1", else
                                    // GodownActivity. Only the GodownActivity case releases the
                                    // print dialog handle first.
                                    if (activity.getIntent().hasExtra("isYCSapParameter")) {
                                        intent1 = new Intent(activity, WarehouseWorkYCPowerInfoActivity.class);
                                    } else {
                                        if ("1".equals(mUser.series_type)) {
                                            intent1 = new Intent(activity, YCGodownActivity.class);
                                        } else {
                                            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                                            intent1 = new Intent(activity, GodownActivity.class);
                                        }
                                    }
                                    // The model repeats the extras below in one object passed as
                                    // "warehouseWorkYCPowerModle". Its empid is empty because this
                                    // branch handles only bills without a worker.
                                    WarehouseWorkYCPowerModle warehouseWorkYCPowerModle = new WarehouseWorkYCPowerModle();
                                    warehouseWorkYCPowerModle.docno = model.docno;
                                    warehouseWorkYCPowerModle.mid = model.id;
                                    warehouseWorkYCPowerModle.whname = model.whname;
                                    warehouseWorkYCPowerModle.details = model.details;
                                    warehouseWorkYCPowerModle.qty = model.qty;
                                    warehouseWorkYCPowerModle.booIsScan = booIsUser[0];
                                    warehouseWorkYCPowerModle.empname = empname[0];
                                    warehouseWorkYCPowerModle.empid = "";
                                    warehouseWorkYCPowerModle.companyname = model.companyname;
                                    warehouseWorkYCPowerModle.refbillcode = model.refbillcode;
                                    warehouseWorkYCPowerModle.deliveryareaname = model.deliveryareaname;
                                    if (StringUtil.isSame(state, "1")) {
                                        warehouseWorkYCPowerModle.isAccomplish = true;
                                    } else {
                                        warehouseWorkYCPowerModle.isAccomplish = false;
                                    }
                                    intent1.putExtra("isChuOrRu", "out");
                                    //单号
                                    intent1.putExtra("danHao",model.docno);
                                    intent1.putExtra("mid",model.id);
                                    intent1.putExtra("cangName", model.whname);//仓库名称
                                    intent1.putExtra("wqty", model.details);//完成明细行
                                    intent1.putExtra("pqty", model.qty);//总明细行
                                    intent1.putExtra("booIsSao", booIsUser[0]);
                                    intent1.putExtra("empname", empname[0]);
                                    intent1.putExtra("gongName", model.companyname);
                                    intent1.putExtra("refbillcode", model.refbillcode);
                                    intent1.putExtra("deliveryareaname", model.deliveryareaname);
                                    intent1.putExtra("is_detailchanged", model.is_detailchanged);
                                    intent1.putExtra("auditdate", model.auditdate);
                                    if (StringUtil.isSame(state, "1")) {
                                        intent1.putExtra("isAccomplish", true);
                                    }
                                    intent1.putExtra("warehouseWorkYCPowerModle", warehouseWorkYCPowerModle);
                                    startActivityForResult(intent1,99);
                                }
                            });
                        }
                        @Override
                        public void failue() {
                        }
                    });
                }
            }else{
                // For an assigned bill, the scan right is granted only when the assigned empid
                // equals the current userid. For example, empid "7" with userid "7" gives booIsSao
                // true, and with userid "8" it gives false.
                if(model.empid.equals(mUser.userid)){
                    booIsScan[0]=true;
                }else{
                    booIsScan[0]=false;
                }

                Intent intent1;
                // The destination is chosen as in the unassigned branch, but nothing is sent to
                // the server first. Stock-in always opens GodownActivity.
                if (model.reftype == 1) {//入库入仓
                    BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                    intent1 = new Intent(activity, GodownActivity.class);
                    intent1.putExtra("isChuOrRu", "in");
                } else {
                    if (activity.getIntent().hasExtra("isYCSapParameter")) {
                        intent1 = new Intent(activity, WarehouseWorkYCPowerInfoActivity.class);
                    } else {
                        if ("1".equals(mUser.series_type)) {
                            intent1 = new Intent(activity, YCGodownActivity.class);
                        } else {
                            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                            intent1 = new Intent(activity, GodownActivity.class);
                        }
                    }
                    intent1.putExtra("isChuOrRu", "out");
                }
                WarehouseWorkYCPowerModle warehouseWorkYCPowerModle = new WarehouseWorkYCPowerModle();
                warehouseWorkYCPowerModle.docno = model.docno;
                warehouseWorkYCPowerModle.mid = model.id;
                warehouseWorkYCPowerModle.whname = model.whname;
                warehouseWorkYCPowerModle.details = model.details;
                warehouseWorkYCPowerModle.qty = model.qty;
                warehouseWorkYCPowerModle.booIsScan = booIsScan[0];
                // In this branch empname and empid come from the row itself, not from a user-name
                // lookup, and empid is also added as its own extra.
                warehouseWorkYCPowerModle.empname = model.empname;
                warehouseWorkYCPowerModle.empid = model.empid;
                warehouseWorkYCPowerModle.companyname = model.companyname;
                warehouseWorkYCPowerModle.refbillcode = model.refbillcode;
                warehouseWorkYCPowerModle.deliveryareaname = model.deliveryareaname;
                if (StringUtil.isSame(state, "1")) {
                    warehouseWorkYCPowerModle.isAccomplish = true;
                } else {
                    warehouseWorkYCPowerModle.isAccomplish = false;
                }

                //单号
                intent1.putExtra("danHao",model.docno);
                intent1.putExtra("mid",model.id);
                intent1.putExtra("cangName",model.whname);//仓库名称
                intent1.putExtra("wqty",model.details);//完成明细行
                intent1.putExtra("pqty",model.qty);//总明细行
                intent1.putExtra("booIsSao",booIsScan[0]);
                intent1.putExtra("empname",model.empname);
                intent1.putExtra("empid", model.empid);
                intent1.putExtra("gongName", model.companyname);
                intent1.putExtra("refbillcode", model.refbillcode);
                intent1.putExtra("deliveryareaname", model.deliveryareaname);
                intent1.putExtra("is_detailchanged", model.is_detailchanged);
                intent1.putExtra("auditdate", model.auditdate);
                if (StringUtil.isSame(state, "1")) {
                    intent1.putExtra("isAccomplish", true);
                }
                intent1.putExtra("warehouseWorkYCPowerModle", warehouseWorkYCPowerModle);
                startActivityForResult(intent1,99);
            }
        // Tracking also runs on the early-return path above, so every tap is recorded once.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen this fragment opens uses code 99, so returning from any of them rebinds the
        // print utility to the host and reloads page 1, whatever the result code.
        if (requestCode == 99) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(activity);
            onRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        /**错误页面刷新*/
        if (v.getId() == R.id.rl_click) {
            // Tapping the error overlay swaps the retry area for the spinner before reloading. The
            // overlay itself is hidden by the next list response.
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            onRefresh();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkBillState(String mid, String outOrin, ResultIsSao resultIsSao) {
        // Sends StockOutInAction.SetUseUserNames for bill mid with the current user's ids, token
        // and name, using flag 2 for "in" and 1 for anything else.
        if(isButtonClick){
            isButtonClick=false;
            // The callback is stored only when the request goes out. If the gate is closed,
            // resultIsSao is never called and the tap ends with the loading dialog shown.
            getIsSaoRequestResult = resultIsSao;
            Paramats paramats = new Paramats("StockOutInAction.SetUseUserNames", mUser.rentid);
            paramats.setParameter("outstate", 0);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("mid", mid);
            paramats.setParameter("checkername", mUser.username);
            paramats.setParameter("checkid", mUser.userid);
            if (outOrin.equals("in")) {//入库
                paramats.setParameter("flag", 2);
            } else {
                paramats.setParameter("flag", 1);
            }
            // getActivity() is used here in place of the activity field. Both refer to the host
            // while the fragment is attached.
            new ApiCaller2(new CheckBillStateListener(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
        }else{
            showLoadDialog();
        }
    }

    /**
     * Handles the SetUseUserNames response. It does not touch the loading dialog; the user-name
     * callback that follows dismisses it.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {
        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The gate must reopen before sucess runs, because sucess immediately calls
            // getStockOutInActionGetUseUserNames, which would otherwise only show the dialog.
            isButtonClick=true;
            getIsSaoRequestResult.sucess(true);
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick=true;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getActivity(), value.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            // After the error toast, failure still calls sucess(true), so the bill is opened even
            // when the server refused the update.
            getIsSaoRequestResult.sucess(true);
        }
    }

    private void getStockOutInActionGetUseUserNames(int outOrin, String mid, GetStockUseUserNames getStockUseUserNames) {
        if(isButtonClick){
            isButtonClick=false;
            Paramats paramats = new Paramats("StockOutInAction.GetUseUserNames", mUser.rentid);
            paramats.setParameter("outstate", 0);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("mid", mid);
            paramats.setParameter("checkername", mUser.username);
            paramats.setParameter("checkid", mUser.userid);
            // Takes an int where checkBillState takes a string: 2 sends flag 2, and any other
            // value sends flag 1.
            if (outOrin == 2) {//入库
                paramats.setParameter("flag", 2);
            } else {
                paramats.setParameter("flag", 1);
            }
            new ApiCaller2(new GetStockOutInActionGetUseUserNames(activity, getStockUseUserNames)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
        }else{
            showLoadDialog();
        }

    }

    /**
     * Receives the comma-separated user names on a bill. The value is "" when the server returns
     * none or the request fails.
     */
    public interface GetStockUseUserNames {
        void userNames(String userNames);
    }


    private class GetStockOutInActionGetUseUserNames extends DefaultHttpCallback {
        GetStockUseUserNames getStockUseUserNames;
        public GetStockOutInActionGetUseUserNames(Context context, GetStockUseUserNames getStockUseUserNames) {
            super(context);
            this.getStockUseUserNames = getStockUseUserNames;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick=true;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                // Only the first row of "dt" is read. A missing row, a missing use_usernames value
                // or an unparseable body all pass "".
                List<Object> dt = value.getDataTableFieldValue("dt");
                if (dt != null && dt.size() != 0) {
                    if (getStockUseUserNames != null) {
                        getStockUseUserNames.userNames(((Map) dt.get(0)).get("use_usernames") != null ? ((Map) dt.get(0)).get("use_usernames").toString() : "");
                    }
                } else {
                    if (getStockUseUserNames != null) {
                        getStockUseUserNames.userNames("");
                    }
                }
            } else {
                if (getStockUseUserNames != null) {
                    getStockUseUserNames.userNames("");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure also passes "", which the callers treat as no other users, so booIsSao
            // becomes true.
            isButtonClick=true;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (getStockUseUserNames != null) {
                getStockUseUserNames.userNames("");
            }
        }

    }

    @Override
    public void print(GetStockOutAndInList getStockOutAndInList) {
        // The print uses the bill's detail lines, fetched fresh from the server, rather than the
        // summary fields of the list row.
        getStockOutActionGetStockOutDetailInfoList(getStockOutAndInList);
    }

    @Override
    public void order(GetStockOutAndInList getStockOutAndInList) {
        // A transparent dialog that fills the screen and confirms take-in or take-out for one row.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_u_godown, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // show is skipped while the host is finishing, because adding a window for a finishing
        // activity would fail.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
        // The listeners are attached after show. They work on views inside dialogView and dismiss
        // this same dialog.
        lisnerItemRuOrChu(dialogView, dialog, getStockOutAndInList);
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The factor 1.0 sizes the dialog to the full display width and height.
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void turnClick(GetStockOutAndInList getStockOutAndInList) {
        boolean booIsScan[]=new boolean[1];
        // A bill without an assigned worker always takes the "in" path, with flag 2 in both
        // requests, and opens TurnActivity whatever its reftype.
        if("".equals(getStockOutAndInList.empid)){//true表示未调拨
            checkBillState(getStockOutAndInList.id, "in", new ResultIsSao() {
                @Override
                public void sucess(boolean b) {
                    final boolean[] booIsUser={false};
                    final String[] empname={""};
                    // Collects other users' names and sets booIsSao the same way as the row tap.
                    // The screen opened is TurnActivity, and no auditdate or model extra is added.
                    getStockOutInActionGetUseUserNames(2, getStockOutAndInList.id, new GetStockUseUserNames() {
                        @Override
                        public void userNames(String userNames) {
                            if (!StringUtil.isEmpty(userNames)) {
                                String[] sttt=userNames.split(",");
                                boolean booIstrue=true;
                                for (int i2=0;i2<sttt.length;i2++){
                                    if(!StringUtil.isSame(sttt[i2],mUser.username)){
                                        if (!StringUtil.isEmpty(empname[0])) {
                                            empname[0]=empname[0]+","+sttt[i2];
                                        } else {
                                            empname[0]=sttt[i2];
                                        }
                                        booIstrue=false;
                                    }
                                }

                                if (booIstrue) {
                                    booIsUser[0]=true;
                                } else {
                                    booIsUser[0]=false;
                                }
                            } else {//没有其他使用人时可直接操作
                                booIsUser[0]=true;
                            }

                            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                            Intent intent1 = new Intent(activity, TurnActivity.class);
                            intent1.putExtra("isChuOrRu", "in");
                            //单号
                            intent1.putExtra("danHao",getStockOutAndInList.docno);
                            intent1.putExtra("mid",getStockOutAndInList.id);
                            intent1.putExtra("cangName",getStockOutAndInList.whname);//仓库名称
                            intent1.putExtra("wqty",getStockOutAndInList.details);//完成明细行
                            intent1.putExtra("pqty",getStockOutAndInList.qty);//总明细行
                            intent1.putExtra("booIsSao",booIsUser[0]);
                            intent1.putExtra("empname",empname[0]);
                            intent1.putExtra("gongName", getStockOutAndInList.companyname);
                            intent1.putExtra("refbillcode", getStockOutAndInList.refbillcode);
                            intent1.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);
                            intent1.putExtra("is_detailchanged", getStockOutAndInList.is_detailchanged);
                            if (StringUtil.isSame(state, "1")) {
                                intent1.putExtra("isAccomplish", true);
                            }
                            startActivityForResult(intent1,99);
                        }
                    });
                }
                @Override
                public void failue() {
                }
            });
        }else{
            // For an assigned bill, reftype 1 opens TurnActivity. Other values use the same
            // stock-out chain as a row tap, so a transfer can open GodownActivity or one of the YC
            // screens.
            if(getStockOutAndInList.empid.equals(mUser.userid)){
                booIsScan[0]=true;
            }else{
                booIsScan[0]=false;
            }
            Intent intent1;
            if (getStockOutAndInList.reftype == 1) {//入库入仓
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                intent1 = new Intent(activity, TurnActivity.class);
                intent1.putExtra("isChuOrRu", "in");
            } else {
                if (activity.getIntent().hasExtra("isYCSapParameter")) {
                    intent1 = new Intent(activity, WarehouseWorkYCPowerInfoActivity.class);
                } else {
                    if ("1".equals(mUser.series_type)) {
                        intent1 = new Intent(activity, YCGodownActivity.class);
                    } else {
                        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                        intent1 = new Intent(activity, GodownActivity.class);
                    }
                }
                intent1.putExtra("isChuOrRu", "out");
            }
            // The model mirrors the extras, with the row's own empname and empid, as in the
            // assigned branch of onItemClick.
            WarehouseWorkYCPowerModle warehouseWorkYCPowerModle = new WarehouseWorkYCPowerModle();
            warehouseWorkYCPowerModle.docno = getStockOutAndInList.docno;
            warehouseWorkYCPowerModle.mid = getStockOutAndInList.id;
            warehouseWorkYCPowerModle.whname = getStockOutAndInList.whname;
            warehouseWorkYCPowerModle.details = getStockOutAndInList.details;
            warehouseWorkYCPowerModle.qty = getStockOutAndInList.qty;
            warehouseWorkYCPowerModle.booIsScan = booIsScan[0];
            warehouseWorkYCPowerModle.empname = getStockOutAndInList.empname;
            warehouseWorkYCPowerModle.empid = getStockOutAndInList.empid;
            warehouseWorkYCPowerModle.companyname = getStockOutAndInList.companyname;
            warehouseWorkYCPowerModle.refbillcode = getStockOutAndInList.refbillcode;
            warehouseWorkYCPowerModle.deliveryareaname = getStockOutAndInList.deliveryareaname;
            if (StringUtil.isSame(state, "1")) {
                warehouseWorkYCPowerModle.isAccomplish = true;
            } else {
                warehouseWorkYCPowerModle.isAccomplish = false;
            }

            intent1.putExtra("danHao",getStockOutAndInList.docno);
            intent1.putExtra("mid",getStockOutAndInList.id);
            intent1.putExtra("cangName",getStockOutAndInList.whname);//仓库名称
            intent1.putExtra("wqty",getStockOutAndInList.details);//完成明细行
            intent1.putExtra("pqty",getStockOutAndInList.qty);//总明细行
            intent1.putExtra("booIsSao",booIsScan[0]);
            intent1.putExtra("empname",getStockOutAndInList.empname);
            intent1.putExtra("empid", getStockOutAndInList.empid);
            intent1.putExtra("gongName", getStockOutAndInList.companyname);
            intent1.putExtra("refbillcode", getStockOutAndInList.refbillcode);
            intent1.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);
            intent1.putExtra("is_detailchanged", getStockOutAndInList.is_detailchanged);
            intent1.putExtra("auditdate", getStockOutAndInList.auditdate);
            if (StringUtil.isSame(state, "1")) {
                intent1.putExtra("isAccomplish", true);
            }
            intent1.putExtra("warehouseWorkYCPowerModle", warehouseWorkYCPowerModle);
            startActivityForResult(intent1,99);
        }
    }

     /**
      * Chosen delivery area id, sent by the next take-in/take-out. It is "" until the user picks
      * an entry in the popup, and it is reset to "" each time the popup's data is requested.
      */
     String deliveryareaId = "";
     /**
      * Name shown as the popup's first option. It is taken from the bill when the popup data is
      * requested.
      */
     String deliveryareaName = "";
    /**
     * Option names for the popup, rebuilt on each delivery-area response. Each index matches the
     * same index of that response's dts list.
     */
    List<Object> listPupop=new ArrayList<>();

    /**
     * 定义点击对话框的方法
     */
    public void lisnerItemRuOrChu(View view, final Dialog dialog, final GetStockOutAndInList getStockOutAndInList) {

        // Fills the confirm dialog according to reftype: 1 shows take-in labels and hides the
        // delivery-area row, and any other value shows take-out labels and the editable area.
        View v_top = view.findViewById(R.id.v_top);
        View v_bottom = view.findViewById(R.id.v_bottom);
        TextView ruOrChu = (TextView) view.findViewById(R.id.tv_is);
        TextView tv_refbillcode = (TextView) view.findViewById(R.id.tv_refbillcode);
        TextView OK = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView Cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        LinearLayout lr_sendAdree = (LinearLayout) view.findViewById(R.id.lr_sendAdree);
        final TextView tv_sendAdree = (TextView) view.findViewById(R.id.tv_sendAdree);
        final ImageView img_eidtSendAdree = (ImageView) view.findViewById(R.id.img_eidtSendAdree);

        if (getStockOutAndInList.reftype == 1) {
            img_eidtSendAdree.setVisibility(View.GONE);
        } else {
            // Caps the text at the window width minus 108 dp converted to pixels. For example, a
            // 1080 px window at density 3 gives 1080 - 324 = 756 px.
            tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 108));
            img_eidtSendAdree.setVisibility(View.VISIBLE);
        }

        if (getStockOutAndInList.reftype == 1) {//入仓
            OK.setText("确定入仓");
            ruOrChu.setText(getResources().getString(R.string.meng_info14_1));
            lr_sendAdree.setVisibility(View.GONE);
        } else {
            OK.setText("确定出仓");
            ruOrChu.setText(getResources().getString(R.string.meng_info14));
            lr_sendAdree.setVisibility(View.VISIBLE);
            // An empty area name shows "未指定" in place of a name.
            tv_sendAdree.setText("发货区:" + (!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname) ? getStockOutAndInList.deliveryareaname : "未指定"));
        }
        // The source bill code and company are shown as they are; a null value would appear as the
        // text "null".
        tv_refbillcode.setText("来源单号:" + getStockOutAndInList.refbillcode + "    对象:" + getStockOutAndInList.companyname);
        Cancle.setText("取消");

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进仓
                dialog.dismiss();
                // Both branches call the same method; it picks the take-in or take-out action from
                // reftype itself.
                if (getStockOutAndInList.reftype == 1) {
                    getStockOutActionStockTakeOut(getStockOutAndInList);
                } else {
                    //出仓
                    getStockOutActionStockTakeOut(getStockOutAndInList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Taps on v_top and v_bottom close the dialog without sending anything.
        v_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        v_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fetches the area options. A choice in the popup updates tv_sendAdree and deliveryareaId,
        // and the dialog stays open for the confirm tap.
        img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommonActionGetDeliveryArea(tv_sendAdree, getStockOutAndInList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    public void getStockOutActionStockTakeOut(GetStockOutAndInList getStockOutAndInList) {
        showLoadDialog();
        // reftype 0 sends StockOutAction.StockTakeOut, and any other value sends
        // StockInAction.StockTakeIn. This request does not use the isButtonClick gate, so it can
        // run while a list request is pending.
        Paramats paramats = new Paramats(getStockOutAndInList.reftype == 0 ? "StockOutAction.StockTakeOut" : "StockInAction.StockTakeIn", mUser.rentid);
        paramats.setParameter("mid", getStockOutAndInList.id);
        paramats.setParameter("docno", getStockOutAndInList.docno);
        // Carries the last popup choice. If the popup was never used, or was closed without a
        // choice, this is "".
        paramats.setParameter("deliveryareaId", deliveryareaId);
        new ApiCaller2(new GetStockOutActionStockTakeOut(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetStockOutActionStockTakeOut extends DefaultHttpCallback {
        public GetStockOutActionStockTakeOut(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Success and failure both show the server's Message, falling back to the server-error
            // text.
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Only success reloads page 1, so the bill shows its new state. A failure leaves the
            // list as it was.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    public void getCommonActionGetDeliveryArea(final TextView tv_sendAdree, final GetStockOutAndInList getStockOutAndInList) {
        // Resets the id before asking, so a popup closed without a choice leads the next
        // take-in/take-out to send "" as deliveryareaId.
        deliveryareaName = getStockOutAndInList.deliveryareaname;
        deliveryareaId = "";
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", getStockOutAndInList.id);
        paramats.setParameter("wqty", getStockOutAndInList.details);
        paramats.setParameter("pqty", getStockOutAndInList.qty);
        paramats.setParameter("checker", mUser.username);
        paramats.setParameter("checkid", mUser.userid);
        paramats.setParameter("docno", getStockOutAndInList.docno);
        new ApiCaller2(new GetCommonActionGetDeliveryArea(activity, tv_sendAdree)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetCommonActionGetDeliveryArea extends DefaultHttpCallback {
        TextView tv_sendAdree;

        public GetCommonActionGetDeliveryArea(Context context, TextView textView) {
            super(context);
            tv_sendAdree = textView;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                List<Object> dtData = value.getDataTableFieldValue("dt");
                // A null "dt" becomes an empty list, so the popup still offers the bill's current
                // area.
                final List<Object> dts = dtData != null ? dtData : new ArrayList<Object>();
                Map m = new HashMap();
                // Prepends an entry with an empty id and the current area name. For example, if
                // the server returns areas A and B, the options are [current, A, B]. Picking index
                // 2 sets deliveryareaId to B's id, and picking index 0 sets it to "".
                m.put("id", "");
                m.put("name", deliveryareaName);
                dts.add(0, m);
                listPupop.clear();
                for (int i = 0; i < dts.size(); i++) {
                    listPupop.add(((Map) dts.get(i)).get("name") != null ? ((Map) dts.get(i)).get("name").toString() : "");
                }

                SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(activity, 36,listPupop, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        // The popup reports the chosen position as an Object, which is unboxed to
                        // an int index into both dts and listPupop.
                        int position = (int) object;
                        deliveryareaId = ((Map) dts.get(position)).get("id") != null ? ((Map) dts.get(position)).get("id").toString() : "";
                        tv_sendAdree.setText("发货区:" + listPupop.get(position).toString());
                    }
                });
                // If the response cannot be parsed, the dialog is dismissed but no popup and no
                // message appear.
                menuWindow.showAtLocation(tv_sendAdree, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    public void getStockOutActionGetStockOutDetailInfoList(GetStockOutAndInList getStockOutAndInList) {
        // Asks for page 1 with a size of 2000, so at most 2000 detail lines reach the printout.
        // This request also bypasses the isButtonClick gate.
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(activity, getStockOutAndInList)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {
        GetStockOutAndInList getStockOutAndInList;
        public GetStockOutActionGetStockOutDetailInfoList(Context context,GetStockOutAndInList getStockOutAndInList) {
            super(context);
            this.getStockOutAndInList=getStockOutAndInList;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            List<RuOrChuGoDownModle> ruOrChuGoDownModleList = value.getPersons("table", RuOrChuGoDownModle.class);
            BillsPrintBean billsPrintBean=new BillsPrintBean();
            // With no detail lines, a toast is shown and nothing is sent to the printer. The bean
            // built above is then discarded.
            if (ruOrChuGoDownModleList == null || ruOrChuGoDownModleList.size() == 0) {
                ToastUtil.showToast("没有打印的配件数据！");
                return;
            } else {
                billsPrintBean.whName=getStockOutAndInList.whname;
                billsPrintBean.pickingNamel=getStockOutAndInList.empname;
                billsPrintBean.docno = getStockOutAndInList.docno;
                billsPrintBean.sendArea = getStockOutAndInList.deliveryareaname;
                billsPrintBean.companyName = getStockOutAndInList.companyname;
                billsPrintBean.printTime = MyTimeUtils.getTime1SS();
                billsPrintBean.tag=3;
                for (int i=0;i<ruOrChuGoDownModleList.size();i++){
                    BillsPartsBean partsBean=new BillsPartsBean();
                    partsBean.prodcode=ruOrChuGoDownModleList.get(i).prodcode;
                    partsBean.prodname=ruOrChuGoDownModleList.get(i).prodname;
                    partsBean.prodarea=ruOrChuGoDownModleList.get(i).prodarea;
                    partsBean.spec=ruOrChuGoDownModleList.get(i).spec;
                    partsBean.vendorName=ruOrChuGoDownModleList.get(i).supplyname;
                    partsBean.stkid=ruOrChuGoDownModleList.get(i).stkid;
                    partsBean.qty=ruOrChuGoDownModleList.get(i).qty;
                    // allDetails is rewritten on every pass with the same value, the line count.
                    // allQty adds each line's qty through MyDoubleUtils.add, starting from the
                    // bean's initial value.
                    billsPrintBean.allDetails= ruOrChuGoDownModleList.size()+"";
                    billsPrintBean.allQty= MyDoubleUtils.add(billsPrintBean.allQty,partsBean.qty);
                    billsPrintBean.parts.add(partsBean);
                }

                // Hands the filled bean and the host activity to the shared print utility, which
                // prints over the connection bound in onCreateView or onActivityResult.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean,activity);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

}
