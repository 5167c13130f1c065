/*
 * Shows one delivery plan's customer list and lets the driver start delivery, reorder stops, take
 * payment by code and record IOUs, all through ERP "PlanAction" requests. Each time the activity
 * resumes, getY_logisticsPSListInfo fetches the plan detail. setDatasList then fills the header,
 * and setListDatas regroups mList into pending, no-content, delivered-unpaid and paid blocks.
 * Dragging a row ends in sucessMoveClear, which uploads the new order, and a successful upload
 * triggers a refetch. SharedPreferences keys ("midStart", "mid", "mid_delivery",
 * "isStartOrStopMid") carry the plan's started state and per-customer delivery records between
 * screens. customeridTemp links a payment-code request to the next detail response.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyItemViewOnClickListener;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SimpleItemTouchHelperCallback;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.synetec.handscannerupdate.market.adapt.LogsticPSInfoRvAdapter;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailParmtModle;
import com.synetec.handscannerupdate.mymodle.LogsticPsDelivery;
import com.synetec.handscannerupdate.mymodle.PlanListInfoModle;
import com.synetec.handscannerupdate.mymodle.PlanListModle;

import java.util.ArrayList;
import java.util.List;

/**
 * function： 物流配送详情列表
 */
public class LogsticPSInfoActivity extends BaseActivity implements View.OnClickListener,
        MyItemViewOnClickListener, SimpleItemTouchHelperCallback.MoveAllClick, LogsticPSInfoRvAdapter.SubClickInterface {

    ImageView img_croShrink;
    LinearLayout lr_title;
    TextView tv_cusNum;           //客户数量
    TextView tv_deliveryNum;      //送货数量
    TextView tv_receivableNum;    //金额
    TextView tv_officialNum;      //已转正数

    RelativeLayout rl_search;

    RecyclerView rv;
    TextView tv_amend;

    /**
     * Plan passed in by the caller; its id keys the preferences and every request made here.
     */
    PlanListModle planListModle;   //物流配送客户列表详情Modle
    /**
     * Shared by reference with the adapter and the touch-helper callback, so reordering or
     * clearing it changes what both see; every entry is cast to PlanListInfoModle.
     */
    List<Object> mList = new ArrayList<>();

    LogsticPSInfoRvAdapter logsticPSInfoRvAdapter;
    SimpleItemTouchHelperCallback simpleItemTouchHelperCallback;
    ItemTouchHelper mItemTouchHelper;
    /**
     * True when the stored "midStart" equals this plan's id, meaning delivery of this plan has
     * been started; passed to the adapter's top section.
     */
    boolean isLogstics;
    /**
     * Set only at the end of initView, so onResume fetches data only once the views and adapter
     * exist.
     */
    boolean isViewOnCreate;
    /**
     * Customer whose payment code was last requested; while non-empty, the next detail response
     * checks that customer's pay state before applying data.
     */
    String customeridTemp;
    /**
     * Created once on first need and reused; its callbacks read dialogListTitles and
     * dialogDetails, so a reused dialog still acts on the latest response.
     */
    Dialog dialogT;
    SharedPreferencesHelper sp;
    /**
     * One instance is refilled by every submit and handed to the gathering screen as an intent
     * extra.
     */
    LogsticPSInfoCusDetailParmtModle logsticPSInfoCusDetailParmtModle = new LogsticPSInfoCusDetailParmtModle();
    /**
     * Parity counter for setListDatas: a call made while it is 1 resets it and skips the sort
     * upload.
     */
    int temp;
    /**
     * Latest response held while the unpaid-customer dialog is open, for whichever button is
     * chosen.
     */
    List<PlanListInfoModle> dialogListTitles;
    List<PlanListInfoModle> dialogDetails;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate also passes this check, so the list loads on entry and
        // reloads on every return from another screen.
        if (isViewOnCreate) {
            getY_logisticsPSListInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic_psinfo);
        // The intent must carry this extra, since its id is read on the next line.
        planListModle = (PlanListModle) getIntent().getSerializableExtra("planListModle");
        sp = new SharedPreferencesHelper(this);
        sp.putString("mid",planListModle.id);
        initView();
    }

    public void initView() {
        lr_title = (LinearLayout) findViewById(R.id.lr_title);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(StringUtil.parseEmpty(planListModle.routename));
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        // Stays hidden until setDatasList finds a customer still to deliver; tapping it starts
        // delivery.
        rl_search.setVisibility(View.GONE);
        rl_search.setOnClickListener(this);

        //找到隐藏的搜索图片
        findViewById(R.id.img_search).setVisibility(View.GONE);

        tv_amend = (TextView) findViewById(R.id.amend);
        tv_amend.setVisibility(View.VISIBLE);
        tv_amend.setText("开始配送");

        //找到隐藏的“地图模式”
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_sure)).setText("地图模式");
        // Labelled and given a click listener, but left hidden.
        findViewById(R.id.title_sure).setVisibility(View.GONE);
        findViewById(R.id.title_sure).setPadding(0, 0, 0, 0);
        findViewById(R.id.title_sure).setOnClickListener(this);

        img_croShrink = (ImageView) findViewById(R.id.img_croShrink);
        img_croShrink.setOnClickListener(this);
        tv_cusNum = (TextView) findViewById(R.id.tv_cusNum);
        tv_deliveryNum = (TextView) findViewById(R.id.tv_deliveryNum);
        tv_receivableNum = (TextView) findViewById(R.id.tv_receivableNum);
        tv_officialNum = (TextView) findViewById(R.id.tv_officialNum);
        rv = (RecyclerView) findViewById(R.id.rv);
        logsticPSInfoRvAdapter = new LogsticPSInfoRvAdapter(this, mList);
        // A missing "midStart" is treated as "", which never matches a plan id, so the plan counts
        // as not started.
        String sp_mid = sp.getString("midStart")!= null ? sp.getString("midStart").toString() : "";
        if(StringUtil.isSame(sp_mid, planListModle.id)){
            isLogstics = true;
            logsticPSInfoRvAdapter.getTopParment(planListModle,isLogstics);
        }else{
            isLogstics = false;
            logsticPSInfoRvAdapter.getTopParment(planListModle,isLogstics);
        }
        logsticPSInfoRvAdapter.setSubClick(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(logsticPSInfoRvAdapter);
        logsticPSInfoRvAdapter.setItemViewOnClickListener(this);
        // The callback gets the same mList, so a drag reorders rows in place; setMoveAllClick
        // reports the drop back through sucessMoveClear.
        simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(this, mList, logsticPSInfoRvAdapter);
        mItemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        simpleItemTouchHelperCallback.setMoveAllClick(this);
        mItemTouchHelper.attachToRecyclerView(rv);
        isViewOnCreate = true;
        // 当前配送单已开始配送时，隐藏开始配送按钮
        String startSP = sp.getString("midStart")!= null ? sp.getString("midStart").toString() : "";

        // Same "midStart" test as above: the start button shows only for a plan that has not been
        // started.
        if(StringUtil.isSame(startSP, planListModle.id)){
            tv_amend.setVisibility(View.GONE);
        }else{
            tv_amend.setVisibility(View.VISIBLE);
        }
    }

    public void setdatas(List<PlanListInfoModle> listTitles) {
        // Header figures come from the first title row only; null or empty input leaves the labels
        // unchanged.
        if (listTitles != null && listTitles.size() != 0) {
            PlanListInfoModle planListInfoModle = listTitles.get(0);
            tv_cusNum.setText(planListInfoModle.detials);
            tv_deliveryNum.setText(planListInfoModle.comlate_count);
            tv_receivableNum.setText(planListInfoModle.tlamt);
            tv_officialNum.setText(planListInfoModle.check_amt);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_croShrink) {
            // Collapses or expands the header block, swapping the arrow icon to match.
            if (lr_title.getVisibility() == View.VISIBLE) {
                lr_title.setVisibility(View.GONE);
                img_croShrink.setImageResource(R.mipmap.xiangxia);
            } else {
                lr_title.setVisibility(View.VISIBLE);
                img_croShrink.setImageResource(R.mipmap.xiangshang);
            }
        } else if (id == R.id.rl_back) {
            if (dialogT != null && dialogT.isShowing()) {
                isFinishing();
            }
            // Any row whose pay_state parses below 2 means some customer is not fully paid, so the
            // screen just closes. With states "2","1", the second row exits. Only when every row
            // is at 2 or more, or the list is empty, is the plan completed.
            for (int i = 0; i < mList.size(); i++) {
                if (MyIntegerUtils.parseDouble(((PlanListInfoModle) mList.get(i)).pay_state) < 2) {//之间未完成
                    this.finish();
                    return;
                }
            }
            sp.putString("isStartOrStopMid","false");
            planAction_ReciptComplate();
        } else if (id == R.id.rl_search) {
            // A one-slot array lets the anonymous listener count its calls, so the start-delivery
            // steps run only on the first permission grant.
            final int[] sucessT = {0};
            PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessT[0]++;
                    if (sucessT[0] == 1) {  // 保证只执行一次
                        tv_amend.setVisibility(View.GONE);  // 开始配送后， 隐藏开始配送按钮
                        ToastUtil.showToast(LogsticPSInfoActivity.this, "已经开始配送...");

                        // Marks this plan as the started one; initView reads "midStart" on the
                        // next entry to hide the button and set isLogstics.
                        sp.putString("midStart",planListModle.id);
                        sp.putString("mid",planListModle.id);
                        sp.putString("isStartOrStopMid","true");
                        sp.putString("isYetStartMID","true"); // 已经开始配送的

                        isLogstics = true;
                        logsticPSInfoRvAdapter.getTopParment(planListModle,isLogstics);
                        logsticPSInfoRvAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the back button. Because super.onBackPressed runs right after the
        // completion request is sent, the screen closes without waiting for its response.
        if (dialogT != null && dialogT.isShowing()) {
            isFinishing();
        }
        for (int i = 0; i < mList.size(); i++) {
            if (MyIntegerUtils.parseDouble(((PlanListInfoModle) mList.get(i)).pay_state) < 2) {//之间未完成
                this.finish();
                return;
            }
        }
        sp.putString("isStartOrStopMid","false");
        planAction_ReciptComplate();
        super.onBackPressed();
    }

    public void getY_logisticsPSListInfo() {
        showLoadDialog();
        // Detail request for this plan; GetY_logisticsPSListInfo handles the reply.
        Paramats pamaters = new Paramats("PlanAction.GetDetail", mUser.rentid);
        pamaters.setParameter("id", planListModle.id);
        ApiCaller2 systemCaller = new ApiCaller2(new GetY_logisticsPSListInfo(this));
        systemCaller.entrace(Constant.getErpUrl(this), pamaters, this, false);
    }

    public void cleanSpMid() {  // 清除缓存中当前配送单的该送达客户
        // "mid_delivery" holds a JSON list of delivery records across plans. Only the first record
        // matching both this plan and customeridTemp is removed, then the shortened list is
        // written back.
        if (!"".equals(sp.getString("mid_delivery"))) {
            Gson gson = new Gson();
            List<LogsticPsDelivery> newlist = gson.fromJson(sp.getString("mid_delivery"), new TypeToken<List<LogsticPsDelivery>>() {
            }.getType());
            if (newlist == null) {
                newlist = new ArrayList<>();
            }
            for (int i = 0; i < newlist.size(); i++) {
                if (StringUtil.isSame(newlist.get(i).mid, planListModle.id) && StringUtil.isSame(newlist.get(i).customerid, customeridTemp)) {
                    newlist.remove(newlist.get(i));
                    String midDeliveryjson = gson.toJson(newlist);
                    sp.putString("mid_delivery", midDeliveryjson);
                    break;
                }
            }
        }
    }
    public void setDatasList(List<PlanListInfoModle> listTitles, List<PlanListInfoModle> details) {
        setdatas(listTitles);
        // Replaces rather than appends, then setListDatas regroups the rows before the adapter is
        // told to redraw.
        mList.clear();
        if (details != null) {
            mList.addAll(details);
        }
        setListDatas();
        logsticPSInfoRvAdapter.notifyDataSetChanged();
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                PlanListInfoModle planListInfoModle = details.get(i);  //planListInfoModle  配送内容详情
                // Shows the start-delivery entry if any customer is unpaid and has both
                // sum_details and sum_qty; it is never hidden again here.
                if (!StringUtil.isSame(planListInfoModle.pay_state, "2") && !StringUtil.isEmpty(planListInfoModle.sum_details) && !StringUtil.isEmpty(planListInfoModle.sum_qty)) { //未送达的客户
                    rl_search.setVisibility(View.VISIBLE);
                }
            }
        }
        // Clears the pending-payment customer so later refreshes apply data directly.
        customeridTemp = ""; //重置客户
    }

    /**
     * 物流配送送货数据
     */
    private class GetY_logisticsPSListInfo extends DefaultHttpCallback {

        public GetY_logisticsPSListInfo(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            //Json解析返回的数据
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            final List<PlanListInfoModle> listTitles = returnValue.getPersons("data", PlanListInfoModle.class);
            final List<PlanListInfoModle> details = returnValue.getPersons("details", PlanListInfoModle.class);
            // After returning from a payment screen, the customer just charged is looked up. If it
            // is not in details, no branch applies data and the current list stays.
            if (!StringUtil.isEmpty(customeridTemp)) { // 有刚收款的客户时，判断该客户的回款状态
                for (int i = 0; i < details.size(); i++) {
                    if (StringUtil.isSame(details.get(i).customerid, customeridTemp)) { //出现当前点击的客户，则判断
                        if (!StringUtil.isSame(details.get(i).pay_state, "2")) { //等于2是已经送达回款完成。
                            // 未回款完成
                            if (listNull.size() == 0) {
                                setDatasList(listTitles, details);
                                return;
                            }
                            dialogListTitles = listTitles;
                            dialogDetails = details;
                            // Built once with non-cancelable behaviour. "Continue" keeps the
                            // current order and only updates amounts; "next" applies the whole
                            // response.
                            if (dialogT == null) {
                                dialogT = DialogUtil.getConfirmDialogCancleOnClick(LogsticPSInfoActivity.this, "该客户已经送达，但是还未收款完成，继续收款或下一家送货?", "继续", "下一家", new DialogUtilsClickInterface() {
                                    @Override
                                    public void sucess() {
                                        // Keeps the existing row order and copies only each
                                        // matching customer's new un_check_amt, so the charged
                                        // customer stays where it was.
                                        customeridTemp = "";
                                        if (dialogT != null && dialogT.isShowing()) {
                                            if (!isFinishing()) {
                                                dialogT.dismiss();
                                            }
                                        }
                                        for (int j = 0; j < mList.size(); j++) {
                                            PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(j);
                                            for (int i = 0; i < dialogDetails.size(); i++) {
                                                if (StringUtil.isSame(planListInfoModle.customerid, dialogDetails.get(i).customerid)) {
                                                    planListInfoModle.un_check_amt = dialogDetails.get(i).un_check_amt;
                                                }
                                            }
                                        }
                                        logsticPSInfoRvAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void cancle() {
                                        // Applies the held response in full, which regroups the
                                        // list and clears customeridTemp.
                                        setDatasList(dialogListTitles, dialogDetails);
                                    }
                                }, false);
                            }
                            // Shows the dialog only if it is not already up and the activity is
                            // still alive.
                            if(dialogT != null && !dialogT.isShowing()) {
                                if (!isFinishing()) {
                                    dialogT.show();
                                }
                            }
                        } else {
                            setDatasList(listTitles, details);
                        }
                    }
                }
            } else {
                setDatasList(listTitles, details);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoActivity.this, getString(R.string.server_error));
            }
            // Passing null leaves the header labels as they were; only the list is emptied.
            setdatas(null);
            mList.clear();
            logsticPSInfoRvAdapter.notifyDataSetChanged();
            customeridTemp = "";//重置客户
        }
    }

    private class PlanAction_ReciptComplate extends DefaultHttpCallback {
        public PlanAction_ReciptComplate(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // The screen closes whether completion succeeds or fails; a failure only adds a toast.
            LogsticPSInfoActivity.this.finish();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoActivity.this, getString(R.string.server_error));
            }
            LogsticPSInfoActivity.this.finish();
        }
    }

    public void planAction_ReciptComplate() {
        showLoadDialog();
        // Tells the server this plan's receipt is complete; called only when every row's pay_state
        // is at least 2.
        Paramats pamaters = new Paramats("PlanAction.ReciptComplate", mUser.rentid);
        pamaters.setParameter("userid", mUser.userid);
        pamaters.setParameter("user_name", mUser.username); //操作人姓名
        pamaters.setParameter("id", planListModle.id);
        pamaters.setParameter("docno", planListModle.docno);// 物流配送单
        ApiCaller2 systemCaller = new ApiCaller2(new PlanAction_ReciptComplate(this));
        systemCaller.entrace(Constant.getErpUrl(this), pamaters, this, false);
    }

    @Override
    public void onViewOnClick(View view, int postion, RecyclerView.ViewHolder holder) {
        PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(postion);
        // Only rows whose pay_state is neither "1" nor "2", that are not delivered-unpaid, and
        // that are not the sole row can be dragged.
        if (!StringUtil.isSame(planListInfoModle.pay_state, "1")&&!StringUtil.isSame(planListInfoModle.pay_state, "2")) {
            if(!planListInfoModle.isDeliveryNullMoney && mList.size() != 1) {
                mItemTouchHelper.startDrag(holder);
            }
        }
    }

    @Override
    public void sucessMoveClear() {
        // Called when a drag is dropped; uploads the order now in mList.
        planAction_ChangeShippingSort();
    }

    /**
     * 物流配送列表修改配送顺序
     */
    private class PlanAction_ChangeShippingSort extends DefaultHttpCallback {
        public PlanAction_ChangeShippingSort(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // 当排序发生变化后，  以下的排序都会发生变化，  此时需要重新请求接口刷新。
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // A changed position shifts every later stop, so the list is fetched again rather than
            // patched locally.
            getY_logisticsPSListInfo();
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure the list keeps the dragged order locally, but the server is not updated.
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 物流配送列表修改配送顺序
     */
    public void planAction_ChangeShippingSort() {
        Paramats pamaters = new Paramats("PlanAction.ChangeShippingSort", mUser.rentid);
        pamaters.setParameter("id", planListModle.id);
        // Builds "customerid:position;" pairs with 1-based positions in current mList order;
        // customers A then B give "A:1;B:2;".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            //客户id:顺序号;
            buffer.append(((PlanListInfoModle) mList.get(i)).customerid + ":" + (i + 1) + ";");
        }
        pamaters.setParameter("sort_info", buffer.toString());
        ApiCaller2 systemCaller = new ApiCaller2(new PlanAction_ChangeShippingSort(this));
        systemCaller.entrace(Constant.getErpUrl(this), pamaters, this, false);
    }

    @Override
    public void submit(int postion) {
        // The adapter reports a position; it is resolved to the row before building the payment
        // request.
        submit((PlanListInfoModle) mList.get(postion));
    }

    @Override
    public void addIUO(String money,String cus_id) {
        planActionAddIOU(money,cus_id);
    }

    /**
     * 物流配送列表生成欠条
     */
    public void planActionAddIOU(String money,String customer_id) {
        // Records an IOU of the given amount against one customer of this plan.
        showLoadDialog("正在生成欠条,请稍后...");
        Paramats pamaters = new Paramats("PlanAction.AddIOU", mUser.rentid);
        pamaters.setParameter("user_id", mUser.userid);
        pamaters.setParameter("user_name", mUser.username); //操作人姓名
        pamaters.setParameter("money", money); //欠条金额
        pamaters.setParameter("plan_id", planListModle.id); //配送单id
        pamaters.setParameter("plan_docno", planListModle.docno); //配送单编码
        pamaters.setParameter("customer_id", customer_id); //承载物流客户id
        ApiCaller2 systemCaller = new ApiCaller2(new PlanActionAddIOU(this));
        systemCaller.entrace(Constant.getErpUrl(this), pamaters, this, false);
    }

    private class PlanActionAddIOU extends DefaultHttpCallback {

        public PlanActionAddIOU(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // Calls onResume directly to reload the list; isViewOnCreate is already true, so the
            // fetch runs.
            onResume();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            final ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoActivity.this, getString(R.string.server_error));
            }
        }
    }


    private void submit(final PlanListInfoModle planListInfoModle) {
        //判断用户信息是否过期
        if (mUser == null) {
            logsticPSInfoRvAdapter.isClickGathering = true;
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }
        // Remembered so the detail fetch after returning from the payment screen can check this
        // customer's pay state.
        customeridTemp = planListInfoModle.customerid;
        showLoadDialog("正在生成付款码...");
        logsticPSInfoCusDetailParmtModle.xid = mUser.xpartscompanyid;
        logsticPSInfoCusDetailParmtModle.rentid = mUser.rentid;
        logsticPSInfoCusDetailParmtModle.chainid = mUser.chainid;
        logsticPSInfoCusDetailParmtModle.cust_id = planListInfoModle.customerid;
        logsticPSInfoCusDetailParmtModle.from_app = "2";
        logsticPSInfoCusDetailParmtModle.cust_xid = planListInfoModle.cust_xid;
        // Bill reference is "planId:docno:DP", tying the payment to this plan.
        logsticPSInfoCusDetailParmtModle.bill_info = planListModle.id + ":" + planListModle.docno + ":" + "DP";
        logsticPSInfoCusDetailParmtModle.discount_money = "0";
        // Charges the customer's outstanding amount, with no discount.
        logsticPSInfoCusDetailParmtModle.money = planListInfoModle.un_check_amt;
        logsticPSInfoCusDetailParmtModle.creator = mUser.userid;
        logsticPSInfoCusDetailParmtModle.remark = planListInfoModle.remarks;
        logsticPSInfoCusDetailParmtModle.user_code = mUser.code;
        logsticPSInfoCusDetailParmtModle.user_name = mUser.username;
        logsticPSInfoCusDetailParmtModle.cust_name = planListInfoModle.cust_name;
        logsticPSInfoCusDetailParmtModle.plan_id = planListModle.id;  //DP单的id
        logsticPSInfoCusDetailParmtModle.plan_docno = planListModle.docno;  //DP单编号;

        Paramats pamaters = new Paramats("PlanAction.CreatePayMentCode", mUser.rentid);
        pamaters.setParameter("rentid", logsticPSInfoCusDetailParmtModle.rentid);
        pamaters.setParameter("chainid", logsticPSInfoCusDetailParmtModle.chainid);
        pamaters.setParameter("xpartsId", logsticPSInfoCusDetailParmtModle.xid);
        pamaters.setParameter("discount_money", logsticPSInfoCusDetailParmtModle.discount_money);
        pamaters.setParameter("money", logsticPSInfoCusDetailParmtModle.money);
        pamaters.setParameter("bill_info", logsticPSInfoCusDetailParmtModle.bill_info);
        pamaters.setParameter("cust_xid", logsticPSInfoCusDetailParmtModle.cust_id);

        ApiCaller2 systemCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String json) {
                // All three callbacks re-enable the adapter's collect button, so it is usable
                // again whatever the outcome.
                logsticPSInfoRvAdapter.isClickGathering = true;
                //Json解析返回的数据
                final ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
                dismissLoadDialog();
                Intent intent = new Intent(LogsticPSInfoActivity.this, LogsticPSInfoCusDetailGatheringActivity.class);
                // The payment-code URL and payment id come from the response's data fields and
                // drive the gathering screen.
                intent.putExtra("scan_payment_url", returnValue.getDataFieldValue("PayMentCode"));
                intent.putExtra("gathering_id", returnValue.getDataFieldValue("drp_payId"));
                intent.putExtra("cfbornehandlingfee", planListInfoModle.cfbornehandlingfee);
                intent.putExtra("cf_borne_handling_fee", planListInfoModle.cf_borne_handling_fee);
                intent.putExtra("handlingrate", planListInfoModle.handlingrate);
                intent.putExtra("logsticPSInfoCusDetailParmtModle", logsticPSInfoCusDetailParmtModle);
                LogsticPSInfoActivity.this.startActivity(intent);
            }

            @Override
            public void onResponseFailed(String json) {
                logsticPSInfoRvAdapter.isClickGathering = true;
                //Json解析返回的数据
                final ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
                dismissLoadDialog();
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(StringUtil.parseEmpty(returnValue.Message));
                }
            }

            @Override
            public void onRequestPrepared() {
                // Also runs when the request is prepared, so the button is re-enabled before any
                // response arrives.
                logsticPSInfoRvAdapter.isClickGathering = true;
            }
        });
        systemCaller.entrace(Constant.getErpUrl(this), pamaters, this, false);
    }

    /**
     * Scratch groups rebuilt by each setListDatas call; listNull is also read by the detail
     * callback to decide whether to show the unpaid dialog.
     */
    List<Object> listNow = new ArrayList<>();
    List<Object> listNull = new ArrayList<>();
    List<Object> listYet = new ArrayList<>();
    List<Object> listYetMoney = new ArrayList<>();

    public void setListDatas() {
        listNow.clear();
        listNull.clear();
        listYet.clear();
        listYetMoney.clear(); //付款完成的客户
        List<LogsticPsDelivery> newList = null;
        // An empty or unparsable "mid_delivery" leaves newList null, and it is replaced with an
        // empty list below.
        if (!"".equals(sp.getString("mid_delivery"))) {
            Gson gson = new Gson();
            newList = gson.fromJson(sp.getString("mid_delivery"), new TypeToken<List<LogsticPsDelivery>>() {
            }.getType());
        }
        if (newList == null) {
            newList = new ArrayList<>();
        }
        for (int i = 0; i < mList.size(); i++) {
            PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(i);
            boolean ok = false;
            for (int j = 0; j < newList.size(); j++) {
                // A row counts as delivered-unpaid only if a record exists for this plan and
                // customer and its pay_state is not "2"; a paid customer falls through and is
                // cleared below.
                if(StringUtil.isSame(newList.get(j).mid , planListModle.id) && StringUtil.isSame(newList.get(j).customerid,planListInfoModle.customerid)){  // 为当前 配送单id
                    if(!StringUtil.isSame(planListInfoModle.pay_state, "2")){ //等于2是已经送达回款完成。
                        planListInfoModle.isDeliveryNullMoney = true;
                        planListInfoModle.yetTime = newList.get(j).time;  //已经送达的时间
                        ok =  true;
                        break;
                    }
                }
            }
            if(!ok){
                planListInfoModle.isDeliveryNullMoney = false;
                planListInfoModle.yetTime = "";
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(i);
            /**
             * 列表排序：   待送货  >  无送货内容   >  已送达未回款  >  已送达且已回款
             */
            if (planListInfoModle.isDeliveryNullMoney) {
                listYet.add(planListInfoModle);
            } else {
                if (StringUtil.isSame(planListInfoModle.pay_state, "2")) {  //已送达并回款
                    listYetMoney.add(planListInfoModle);
                } else if(!StringUtil.isEmpty(planListInfoModle.sum_details) && !StringUtil.isEmpty(planListInfoModle.sum_qty)){
                    listNow.add(planListInfoModle);
                }else {
                    listNull.add(planListInfoModle);
                }
            }
        }

        // Rebuilding mList in place keeps the adapter and touch callback pointing at the same
        // list.
        mList.clear();
        mList.addAll(listNow);
        mList.addAll(listNull);
        mList.addAll(listYet);
        mList.addAll(listYetMoney);

        // The sort is uploaded only on every other call, and only if some customer has no content.
        // The upload's success refetches data and calls here again; that call sees temp 1 and
        // skips, so upload and refetch do not loop.
        if(temp == 1){
            temp = 0;
        }else{
            if(listNull.size() != 0){
                planAction_ChangeShippingSort();  ///重新排序
            }
            temp++;
        }
    }
}
