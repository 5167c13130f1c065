/*
 * Shows one customer's stop on a delivery plan: its contact details, totals and documents, plus
 * its payment records and IOUs. onCreate reads the plan and customer models and two summary
 * strings from the intent, then binds the views and four list adapters. Each resume reloads
 * through a chain of server calls: bill detail, then the IOU list when the pay state is above
 * zero, then the payment records. The first detail row, kept in `details`, decides which collect
 * buttons show, and it drives the collect, IOU, phone and back-press actions. Collecting asks the
 * server for a payment code and opens a gathering screen; IOU photos taken by camera or picked
 * from the gallery are compressed, uploaded and then linked to the IOU, and the page reloads.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListViewUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.adapt.LogsticPSInfoCusDetailAdapter;
import com.synetec.handscannerupdate.market.adapt.LogsticPSInfoCusDetailYetAbatementDocnoAdapter;
import com.synetec.handscannerupdate.market.adapt.LogsticPSInfoCusDetailYetAdapter;
import com.synetec.handscannerupdate.market.adapt.LogsticPSInfoCusDetailYetIOUAdapter;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailParmtModle;
import com.synetec.handscannerupdate.mymodle.LogsticPsDelivery;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;
import com.synetec.handscannerupdate.mymodle.PlanListInfoModle;
import com.synetec.handscannerupdate.mymodle.PlanListModle;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * Description  物流配送清单详情(客户)
 */
public class LogsticPSInfoCusDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, LogsticPSInfoCusDetailAdapter.OnClickSucess, LogsticPSInfoCusDetailYetIOUAdapter.PhotoSucess, AdapterView.OnItemClickListener {

    /**
     * One-row list for the rebate section: setDatas clears it and adds only the first detail row,
     * so it never holds more than one item.
     */
    ListView lv_yet_abatementDocno;
    TextView tv_yet_abatement;
    TextView tv_yet_allReceivable;
    LinearLayout lr_yet_money;
    LinearLayout lr_lookDocnoInfo;
    ListView lv_yet;
    TextView tv_returnClick;
    TextView tv_yet_turnIOU;
    TextView tv_yet_printDocno_type2;
    TextView tv_yet_printDocno_type1;
    TextView tv_yet_dMoney;

    /**
     * Read from the intent in onCreate; its cust_name, customerid and mid are the keys for every
     * server request, so it must be present before initView runs.
     */
    PlanListInfoModle planListInfoModle;
    /**
     * Plan header from the intent; its id and docno go into IOU creation, the payment-code
     * bill_info and the saved delivery history.
     */
    PlanListModle planListModle;
    TextView tv_allReceivable, tv_loans, tv_receivable, tv_returnMoney, tv_cusName, tv_remark, tv_adress, tv_yReceivable, tv_okMoney;
    LogsticPSInfoCusDetailAdapter logsticPSInfoCusDetailAdapter;
    LogsticPSInfoCusDetailYetIOUAdapter logsticPSInfoCusDetailYetIOUAdapter;
    /**
     * Combined document list behind lv. It is rebuilt on each bill-detail load in the order
     * delivery, return, receivable, pre-receive, with each row tagged, and onItemClick and
     * sucessOnClickImg index into it by position.
     */
    List<Object> mList = new ArrayList<Object>();
    List<Object> mList_yet_abatementDocno = new ArrayList<Object>();
    /**
     * IOU rows from GetIOUList; the positions passed back by the IOU adapter's photo, look and
     * delete callbacks index into this list.
     */
    List<Object> mList_yet_IOU = new ArrayList<Object>();
    /**
     * Payment records from GetPlanPayInfo; its size sets the height of lv_yet in setLvHeight and
     * decides whether onTouch keeps the scroll view from taking the gesture.
     */
    List<Object> mList_yet = new ArrayList<Object>();
    LogsticPSInfoCusDetailYetAdapter logsticPSInfoCusDetailYetAdapter;
    LogsticPSInfoCusDetailYetAbatementDocnoAdapter logsticPSInfoCusDetailYetAbatementDocnoAdapter;

    /**
     * Both strings come from intent extras and may be null; setDatas only checks them for
     * emptiness, and only when the pay state is zero or below.
     */
    public String sum_details;//销售开单明细
    public String sum_qty;//配送数量//销售开单明细、配送数量都不为空才能刷新还有收款
    SharedPreferencesHelper sp;
    TextView title_sure;
    View v_lv_yet;
    TextView tv_yet_receipts;
    TextView tv_yet_money;
    LinearLayout lr_yet_dMoney_IUO;
    LinearLayout lr_yet_dMoney;
    ListView lv_yet_IOU;
    TextView tv_yet_goGathering;

    ListView lv;
    LinearLayout lr_yetGathering;
    ScrollView scollew;

    @Override
    protected void onResume() {
        // lr_yetGathering is hidden before the reload and shown again by setDatas only when the
        // pay state is above zero, so stale collection rows do not flash while loading.
        super.onResume();
        if (lr_yetGathering != null) {
            lr_yetGathering.setVisibility(View.GONE);
        }

        // Coming back from the dialer skips exactly one reload and clears the flag. isViewOnCreate
        // is set at the end of initView, so the first onResume after onCreate does run the load,
        // because views and adapters exist by then.
        if (!isClickTel) {
            if (isViewOnCreate) planAction_GetBillDetailList();
        } else {
            isClickTel = false;
        }

    }

    /**
     * Set true only at the end of initView; it guards the reload so that requests whose callbacks
     * touch views never start before the views are bound.
     */
    boolean isViewOnCreate;
    /**
     * Set by the phone button just before it starts the call; onResume and the refresh button read
     * it and clear it.
     */
    boolean isClickTel;//点击了打电话并返回

    /**
     * One instance is kept per screen; submit overwrites its fields on each call and passes the
     * whole object to the gathering screen.
     */
    LogsticPSInfoCusDetailParmtModle logsticPSInfoCusDetailParmtModle = new LogsticPSInfoCusDetailParmtModle();//进行收款时传入的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic_psinfo_cus_detail);

        // Both models are dereferenced without null checks in initView and in every request, so
        // the screen needs both extras.
        planListInfoModle = (PlanListInfoModle) getIntent().getSerializableExtra("planListInfoModle");
        planListModle = (PlanListModle) getIntent().getSerializableExtra("planListModle");
        sum_details = getIntent().getStringExtra("sum_details");
        sum_qty = getIntent().getStringExtra("sum_qty");
        initView();
    }

    public void initView() {
        // Preferences helper used by the collect button to remember the customer, the plan and the
        // delivery history.
        sp = new SharedPreferencesHelper(this);

        TextView tv = (TextView) findViewById(butterknife.R.id.title);
        tv.setText(planListInfoModle.cust_name);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title_sure = (TextView) findViewById(R.id.title_sure);
        // The title button is reused as a refresh control; its click goes through the same
        // one-shot phone guard as onResume.
        title_sure.setText("刷新");
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setOnClickListener(this);


        scollew = (ScrollView) findViewById(R.id.scollew);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_remark = (TextView) findViewById(com.mj_library.R.id.tv_remark);
        tv_allReceivable = (TextView) findViewById(R.id.tv_allReceivable);
        tv_loans = (TextView) findViewById(R.id.tv_loans);
        tv_receivable = (TextView) findViewById(R.id.tv_receivable);
        tv_returnMoney = (TextView) findViewById(R.id.tv_returnMoney);
        tv_returnClick = (TextView) findViewById(R.id.tv_returnClick);
        tv_yReceivable = (TextView) findViewById(R.id.tv_yReceivable);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_edit).setOnClickListener(this);
        findViewById(R.id.img_adress).setOnClickListener(this);
        findViewById(R.id.img_tel).setOnClickListener(this);
        tv_okMoney = (TextView) findViewById(R.id.tv_okMoney);
        tv_okMoney.setOnClickListener(this);
        tv_returnClick.setOnClickListener(this);

        lr_lookDocnoInfo = (LinearLayout) findViewById(R.id.lr_lookDocnoInfo);
        lr_lookDocnoInfo.setOnClickListener(this);

        // The document list starts hidden; tapping lr_lookDocnoInfo shows it and hides that row,
        // and nothing here folds it back.
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        logsticPSInfoCusDetailAdapter = new LogsticPSInfoCusDetailAdapter(this, mList);
        logsticPSInfoCusDetailAdapter.setOnClick(this);
        lv.setAdapter(logsticPSInfoCusDetailAdapter);
        lv.setVisibility(View.GONE);
        lv.setOnItemClickListener(this);

        lr_yetGathering = (LinearLayout) findViewById(R.id.lr_yetGathering);
        lr_yet_money = (LinearLayout) findViewById(R.id.lr_yet_money);
        lr_yet_dMoney = (LinearLayout) findViewById(R.id.lr_yet_dMoney);
        lr_yet_dMoney_IUO = (LinearLayout) findViewById(R.id.lr_yet_dMoney_IUO);
        tv_yet_allReceivable = (TextView) findViewById(R.id.tv_yet_allReceivable);
        tv_yet_abatement = (TextView) findViewById(R.id.tv_yet_abatement);

        lv_yet_abatementDocno = (ListView) findViewById(R.id.lv_yet_abatementDocno);
        logsticPSInfoCusDetailYetAbatementDocnoAdapter = new LogsticPSInfoCusDetailYetAbatementDocnoAdapter(this, mList_yet_abatementDocno);
        lv_yet_abatementDocno.setAdapter(logsticPSInfoCusDetailYetAbatementDocnoAdapter);

        lv_yet_IOU = (ListView) findViewById(R.id.lv_yet_IOU);
        // The IOU adapter reports photo, view and delete actions back through PhotoSucess
        // (sucessPhoto, lookPic, delPic).
        logsticPSInfoCusDetailYetIOUAdapter = new LogsticPSInfoCusDetailYetIOUAdapter(this, mList_yet_IOU);
        logsticPSInfoCusDetailYetIOUAdapter.setPhotoSucess(this);
        lv_yet_IOU.setAdapter(logsticPSInfoCusDetailYetIOUAdapter);

        tv_yet_receipts = (TextView) findViewById(R.id.tv_yet_receipts);
        tv_yet_money = (TextView) findViewById(R.id.tv_yet_money);
        tv_yet_printDocno_type1 = (TextView) findViewById(R.id.tv_yet_printDocno_type1);
        tv_yet_printDocno_type2 = (TextView) findViewById(R.id.tv_yet_printDocno_type2);
        tv_yet_dMoney = (TextView) findViewById(R.id.tv_yet_dMoney);
        tv_yet_turnIOU = (TextView) findViewById(R.id.tv_yet_turnIOU);
        tv_yet_turnIOU.setOnClickListener(this);
        tv_yet_goGathering = (TextView) findViewById(R.id.tv_yet_goGathering);
        tv_yet_goGathering.setOnClickListener(this);

        v_lv_yet = findViewById(R.id.v_lv_yet);
        lv_yet = (ListView) findViewById(R.id.lv_yet);
        // The touch listener lets the short payment list scroll inside the outer ScrollView; see
        // onTouch.
        lv_yet.setOnTouchListener(this);
        logsticPSInfoCusDetailYetAdapter = new LogsticPSInfoCusDetailYetAdapter(this, mList_yet);
        lv_yet.setAdapter(logsticPSInfoCusDetailYetAdapter);
        // Starts the page at the top, before the list heights change later.
        scollew.smoothScrollTo(0, 0);

        //隐藏部分控件
        findViewById(R.id.img_edit).setVisibility(View.GONE);
        findViewById(R.id.img_adress).setVisibility(View.GONE);
        tv_yet_printDocno_type1.setVisibility(View.GONE);
        tv_yet_printDocno_type2.setVisibility(View.GONE);

        // With no payment records yet, this collapses lv_yet to zero height and hides its divider
        // until GetPlanPayInfo fills the list.
        setLvHeight();
        isViewOnCreate = true;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the first detail row; while `details` is null or empty, every ternary
        // falls back to a default string instead of indexing.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回
                // The prompt shows only when the first row's pay_state equals "1" and un_check_amt
                // is non-zero. With no details, the defaults "0" and "0" make the test false and
                // the screen just closes. Example: pay_state "1" and un_check_amt "35.5" open the
                // dialog. Cancel turns the amount into an IOU with tag 1, which closes the screen
                // whether the request succeeds or fails, while confirm only dismisses and keeps
                // the user here.
                if (StringUtil.isSame(details != null && details.size() != 0 ? details.get(0).pay_state : "0", "1") && MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "0") != 0) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("还有待收金额,请选择对应操作")
                            .setCancelText("转为欠条")
                            .setConfirmText("继续收款")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    planActionAddIOU(1);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.img_tel:
                // A one-element array lets the anonymous listener keep a counter; only the first
                // permission callback places a call, so repeated grants do not dial twice.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {

                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    // Set before the dialer starts, so the onResume that follows
                                    // the return skips one reload.
                                    isClickTel = true;
                                    if (!StringUtil.isEmpty(details != null && details.size() != 0 ? details.get(0).linktel : "")) {
                                        // linktel is preferred over tel, and only the part before
                                        // the first comma is dialled, so "A,B" dials A; with
                                        // neither number a toast is shown.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(details != null && details.size() != 0 ? details.get(0).linktel : "").split("\\,")[0] + ""));
                                        startActivity(intent);
                                    } else if (!StringUtil.isEmpty(details != null && details.size() != 0 ? details.get(0).tel : "")) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + StringUtil.parseEmpty(details != null && details.size() != 0 ? details.get(0).tel : "").split("\\,")[0] + ""));
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, "未查找到号码!");
                                    }
                                }

                            }
                        });

                break;
            case R.id.title_sure:

                // Same guard as onResume, so right after a phone call the first refresh tap only
                // clears the flag.
                if (!isClickTel) {
                    if (isViewOnCreate) planAction_GetBillDetailList();
                } else {
                    isClickTel = false;
                }

                break;
            case R.id.tv_okMoney://收款

                // The customer and plan are saved to preferences, and appended to the delivery
                // history, on every tap, even when the amount check below then blocks collection.
                if (sp != null) {
                    sp.putString("customerid", planListInfoModle.customerid);
                    sp.putString("mid", planListModle.id);
                    saveLogisticsMID(planListModle.id, planListInfoModle.customerid);
                }

                // Collection is refused when un_check_amt parses to zero or pay_state is 2, and
                // the latch is reset. Otherwise isClickGathering works as a one-shot latch: it
                // turns false here, and a second tap only shows the "generating" toast until the
                // submit callbacks set it true again. A negative amount creates an IOU with tag 2
                // instead, for example "-20"; a positive one such as "120" requests a payment
                // code.
                if (MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "") == 0 || MyIntegerUtils.parseInt(details != null && details.size() != 0 ? details.get(0).pay_state : "1") == 2) {
                    isClickGathering = true;
                    ToastUtil.showToast(this, "待收为0不能进行收款哦");
                } else {
                    if (isClickGathering) {
                        isClickGathering = false;
                        if (MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "") < 0) {
                            planActionAddIOU(2);
                        } else {
                            submit();
                        }
                    } else {
                        ToastUtil.showmToast(this, "正在生成收款码中,请耐心等待...");
                    }
                }


                break;
            case R.id.tv_returnClick://退货登记
                // The return-registration screen opens only after the server confirms the user's
                // add right on the return module. Before it opens, "returntype" is cleared, any
                // non-empty "warehouse" value is blanked, and the customer id and plan mid are
                // stored in the app context for the target screen.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.mark_tui_module_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                AppContext.getInstance().put("returntype", "");
                                Intent intent = new Intent(LogsticPSInfoCusDetailActivity.this, AllStatisticsSearchActivity.class);
                                intent.putExtra("pag", "13_1");
                                intent.putExtra("cust_name", planListInfoModle.cust_name);
                                intent.putExtra("cust_id", planListInfoModle.customerid);
                                Object warehouseo = AppContext.getInstance().get("warehouse");
                                if (warehouseo != null && !StringUtil.isEmpty(warehouseo)) {
                                    AppContext.getInstance().put("warehouse", "");
                                }
                                intent.putExtra("isLogsticPSInfoCusDetail", true);//是否从物配门店跳转
                                AppContext.getInstance().put("ps_cusId", planListInfoModle.customerid);//物配门店id
                                AppContext.getInstance().put("isLogsticPSInfoCusDetailId", planListInfoModle.mid);//物配门店mid
                                startActivity(intent);

                            }

                            @Override
                            public void failure(String reuslt) {
                                // Shows the server's message when the failure body parses into a
                                // ReturnValue, otherwise the generic server-error text.
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, getString(R.string.server_error));
                                }
                            }
                        });

                break;
            case R.id.lr_lookDocnoInfo:
                // Shows the document list once; after this the row that opened it is gone.
                lv.setVisibility(View.VISIBLE);
                lr_lookDocnoInfo.setVisibility(View.GONE);
                break;

            case R.id.tv_yet_turnIOU:
                // Creates an IOU for the amount shown in tv_yet_dMoney; tag 2 reloads the page
                // after success.
                planActionAddIOU(2);
                break;
            case R.id.tv_yet_goGathering://收款

                // Same rules as tv_okMoney, but nothing is written to preferences or the delivery
                // history first.
                if (MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "") == 0 || MyIntegerUtils.parseInt(details != null && details.size() != 0 ? details.get(0).pay_state : "1") == 2) {
                    isClickGathering = true;
                    ToastUtil.showToast(this, "待收为0不能进行收款哦");
                } else {
                    if (isClickGathering) {
                        isClickGathering = false;
                        if (MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "") < 0) {
                            planActionAddIOU(2);
                        } else {
                            submit();
                        }
                    } else {
                        ToastUtil.showmToast(this, "正在生成收款码中,请耐心等待...");
                    }
                }

                break;
        }
        // Click tracking runs after the switch for every view, including ids with no matching
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 列表条目 点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows of lv are handled, and the row's tagType, set during the bill-detail load,
        // picks the target. Delivery rows open the document screen with pag "1" and a SaleBean,
        // return rows open it with pag "2", and receivable and pre-receive rows match no case, so
        // the intent stays null and nothing opens.
        Intent intent = null;
        if (parent == lv) {
            PlanListInfoCusDetailModle planListInfoCusDetailModle = (PlanListInfoCusDetailModle) mList.get(position);
            switch (planListInfoCusDetailModle.tagType) {
                case "配送明细":
                    intent = new Intent(this, MarkInfoActivity.class);
                    intent.putExtra("pag", "1");
                    intent.putExtra("docState", "1");
                    intent.putExtra("danId", planListInfoCusDetailModle.id);
                    intent.putExtra("danHao", planListInfoCusDetailModle.docno);
                    String saleBeanid = planListInfoCusDetailModle.id;
                    String saleBeandocno = planListInfoCusDetailModle.docno;
                    String saleBeanauamt = planListInfoCusDetailModle.autamt;

                    String saleBeancompanyName = planListInfoModle.cust_name;
                    String saleBeancustomer_id = planListInfoModle.customerid;
                    // The phone number follows the call button's rule: linktel first, then tel,
                    // cut at the first comma; it is empty when no details are loaded.
                    String saleBeantel = details != null && details.size() != 0 ? (!StringUtil.isEmpty(details.get(0).linktel) ? StringUtil.parseEmpty(details.get(0).linktel).split("\\,")[0] : StringUtil.parseEmpty(details.get(0).tel).split("\\,")[0]) + "" : "";
                    String saleBeanlinkman = details != null && details.size() != 0 ? details.get(0).linkman : "";
                    String saleBeancust_code = details != null && details.size() != 0 ? details.get(0).cust_xid : "";
                    // The deliverxman argument is always "0" from this screen.
                    String saleBeandeliverxman = "0";
                    SaleBean saleBean = new SaleBean(saleBeanid, saleBeandocno, saleBeanauamt, saleBeancompanyName, saleBeancustomer_id, saleBeantel, saleBeanlinkman, saleBeancust_code, saleBeandeliverxman);

                    intent.putExtra("saleBean", saleBean);
                    intent.putExtra("isLogsticPSInfoCusDetail", true);//是否从物配门店跳转

                    break;
                case "退货明细":
                    intent = new Intent(this, MarkInfoActivity.class);
                    intent.putExtra("pag", "2");
                    intent.putExtra("danId", planListInfoCusDetailModle.id);
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public void onBackPressed() {
        // Same rule and dialog as the back arrow in onClick: the prompt appears only for pay_state
        // "1" with a non-zero outstanding amount, and otherwise normal back handling runs.
        if (StringUtil.isSame(details != null && details.size() != 0 ? details.get(0).pay_state : "0", "1") && MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).un_check_amt : "0") != 0) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("还有待收金额,请选择对应操作")
                    .setCancelText("转为欠条")
                    .setConfirmText("继续收款")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            planActionAddIOU(1);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True means a payment-code request may start; the collect buttons set it false, and submit's
     * callbacks, or its missing-user exit, set it true again.
     */
    boolean isClickGathering = true;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is down or moving on lv_yet and it holds more than two records, the
        // ScrollView may not intercept, so the list scrolls by itself; on ACTION_UP, or with two
        // or fewer records, interception is allowed again. Returning false leaves the event to the
        // list's own handling.
        if (v == lv_yet) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 允许父布局截获事件
                scollew.requestDisallowInterceptTouchEvent(false);
            } else {
                if (mList_yet != null && mList_yet.size() > 2) {
                    scollew.requestDisallowInterceptTouchEvent(true);
                } else {
                    scollew.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * Sizes lv_yet to show at most two rows at the window width. With 0 records the height is 0
     * and the divider is hidden; with 1 or 2 records it is item height × count; with 3 or more it
     * is two item heights, and the rest scroll inside it. Example: a 120 px item and 5 records
     * give 240 px.
     */
    public void setLvHeight() {
        if (mList_yet != null && mList_yet.size() <= 2) {
            if (mList_yet.size() != 0) {
                lv_yet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), ListViewUtils.getListViewItemHeight(lv_yet) * mList_yet.size()));
                v_lv_yet.setVisibility(View.VISIBLE);
            } else {
                lv_yet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), 0));
                v_lv_yet.setVisibility(View.GONE);
            }

        } else {
            lv_yet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), ListViewUtils.getListViewItemHeight(lv_yet) * 2));
            v_lv_yet.setVisibility(View.VISIBLE);
        }
    }

    //获得物配客户门店明细
    public void planAction_GetBillDetailList() {
        // Starts the load chain: the loading dialog opens here, and each callback in the chain
        // dismisses it and the next request opens it again.
        showLoadDialog();
        Paramats paramats = new Paramats("PlanAction.GetBillDetailList", mUser.rentid);
        paramats.setParameter("id", planListInfoModle.mid);
        paramats.setParameter("customer_id", planListInfoModle.customerid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new PlanAction_GetBillDetailList(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class PlanAction_GetBillDetailList extends DefaultHttpCallback {

        public PlanAction_GetBillDetailList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<PlanListInfoCusDetailModle> details = returnValue.getPersons("details", PlanListInfoCusDetailModle.class);
            List<PlanListInfoCusDetailModle> sale_list = returnValue.getPersons("sale_list", PlanListInfoCusDetailModle.class);
            List<PlanListInfoCusDetailModle> return_list = returnValue.getPersons("sale_return_list", PlanListInfoCusDetailModle.class);
            List<PlanListInfoCusDetailModle> receivable_list = returnValue.getPersons("receivable_list", PlanListInfoCusDetailModle.class);
            List<PlanListInfoCusDetailModle> pre_receive_list = returnValue.getPersons("pre_receive_list", PlanListInfoCusDetailModle.class);
            setDatas(details);

            // The list is cleared before it is filled, so repeated reloads do not duplicate rows;
            // groups that come back null are skipped.
            mList.clear();

            if (sale_list != null) {
                for (int i = 0; i < sale_list.size(); i++) {
                    // These tags are what onItemClick switches on, so renaming them here changes
                    // which rows open a screen.
                    sale_list.get(i).tagType = "配送明细";
                }
                mList.addAll(sale_list);
            }
            if (return_list != null) {
                for (int i = 0; i < return_list.size(); i++) {
                    return_list.get(i).tagType = "退货明细";
                }
                mList.addAll(return_list);
            }
            if (receivable_list != null) {
                for (int i = 0; i < receivable_list.size(); i++) {
                    receivable_list.get(i).tagType = "应收";
                }
                mList.addAll(receivable_list);
            }
            if (pre_receive_list != null) {
                for (int i = 0; i < pre_receive_list.size(); i++) {
                    pre_receive_list.get(i).tagType = "预收";
                }
                mList.addAll(pre_receive_list);
            }

            logsticPSInfoCusDetailAdapter.notifyDataSetChanged();
            // Example: pay_state "1" or "2" continues to the IOU and payment lists, while "0" or
            // "-1" stops here and leaves those lists as they were.
            if (MyIntegerUtils.parseDouble(details != null && details.size() != 0 ? details.get(0).pay_state : "1") > 0) {
                planAction_GetIOUList();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // setDatas(null) returns at once, so `details` and the header texts keep the last
            // loaded values. Only the document, payment and IOU lists are emptied, and the rebate
            // list is left as it was.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, getString(R.string.server_error));
            }
            setDatas(null);
            mList.clear();
            mList_yet.clear();
            mList_yet_IOU.clear();
            logsticPSInfoCusDetailAdapter.notifyDataSetChanged();
            logsticPSInfoCusDetailYetAdapter.notifyDataSetChanged();
            logsticPSInfoCusDetailYetIOUAdapter.notifyDataSetChanged();
        }
    }

    //GetBillDetailList请求获得的数据的前半部分控件数据设置
    List<PlanListInfoCusDetailModle> details;
    /**
     * These three fee values are copied from the first detail row in setDatas and forwarded
     * unchanged to the gathering screen in submit.
     */
    String cfbornehandlingfee;//是否有手续费
    String cf_borne_handling_fee;//手续费是否由本方承担
    String handlingrate;//手续费率

    /**
     * An empty or null list returns at once and keeps the previous state; otherwise the first row
     * is the only one read.
     */
    public void setDatas(List<PlanListInfoCusDetailModle> details) {
        if (details == null || details.size() == 0) return;
        // The field is replaced only by a non-empty list and is null until the first successful
        // load, which is why every reader checks null and size first.
        this.details = details;

        cfbornehandlingfee = details.get(0).cfbornehandlingfee;//是否有手续费
        cf_borne_handling_fee = details.get(0).cf_borne_handling_fee;//手续费是否由本方承担
        handlingrate = details.get(0).handlingrate;//手续费率

        PlanListInfoCusDetailModle modle = details.get(0);
        tv_adress.setText(modle.address);
        // Contact line is "linkman,phone", using the same linktel-then-tel first-number rule as
        // the call button.
        tv_cusName.setText(modle.linkman + "," + (!StringUtil.isEmpty(modle.linktel) ? (StringUtil.parseEmpty(modle.linktel).split("\\,")[0]) : StringUtil.parseEmpty(modle.tel).split("\\,")[0]) + "");
        tv_remark.setText("备注:" + modle.remarks);
        tv_allReceivable.setText(modle.tlamt);//总应收
        tv_loans.setText(modle.recssamt);//预收
        tv_receivable.setText(modle.recarramt);//应收
        tv_returnMoney.setText(modle.rtamt);//退货
        tv_yReceivable.setText(modle.recapamt);//应收预收

        //隐藏已收款部分
        lr_yet_money.setVisibility(View.GONE);
        lr_yet_dMoney.setVisibility(View.GONE);
        lr_yet_dMoney_IUO.setVisibility(View.GONE);


        tv_yet_allReceivable.setText(modle.tlamt);
        tv_yet_abatement.setText(modle.rebateamt);
        mList_yet_abatementDocno.clear();
        // The whole first detail row is the single item of the rebate list.
        mList_yet_abatementDocno.add(modle);
        logsticPSInfoCusDetailYetAbatementDocnoAdapter.notifyDataSetChanged();

        tv_yet_receipts.setText(modle.amt);
        tv_yet_money.setText(modle.online_realamt);
        // This text is also the amount planActionAddIOU sends, so an IOU is always for the value
        // shown here.
        tv_yet_dMoney.setText(modle.un_check_amt);

        if (MyIntegerUtils.parseInt(modle.pay_state) != 2) {
            lr_yet_money.setVisibility(View.VISIBLE);
            lr_yet_dMoney.setVisibility(View.VISIBLE);
            lr_yet_dMoney_IUO.setVisibility(View.VISIBLE);
        }


        // At pay_state zero or below, the collection area is hidden and both collect buttons show
        // only when sum_details and sum_qty are both non-empty. Above zero, the area and
        // tv_yet_goGathering show and tv_okMoney is hidden. Example: "1" gives the area with one
        // button, and "0" with a missing sum_qty hides both buttons.
        if (MyIntegerUtils.parseDouble(modle.pay_state) <= 0) {
            lr_yetGathering.setVisibility(View.GONE);
            if (StringUtil.isEmpty(sum_details) || StringUtil.isEmpty(sum_qty)) {
                //不显示，销售开单明细、配送数量都不为空才能刷新
                tv_yet_goGathering.setVisibility(View.GONE);
                tv_okMoney.setVisibility(View.GONE);
            } else {
                tv_yet_goGathering.setVisibility(View.VISIBLE);
                tv_okMoney.setVisibility(View.VISIBLE);
            }

        } else {
            lr_yetGathering.setVisibility(View.VISIBLE);
            tv_yet_goGathering.setVisibility(View.VISIBLE);
            tv_okMoney.setVisibility(View.GONE);

        }

        // The return button shows for pay_state 1, or for zero or below when both summary strings
        // are present; pay_state 2 always hides it.
        if (MyIntegerUtils.parseDouble(modle.pay_state) == 1 ||
                (MyIntegerUtils.parseDouble(modle.pay_state) <= 0 && (!StringUtil.isEmpty(sum_details) && !StringUtil.isEmpty(sum_qty)))
        ) {
            tv_returnClick.setVisibility(View.VISIBLE);
        } else {
            tv_returnClick.setVisibility(View.GONE);
        }
    }


    /**
     * This request sends the plan mid as "id" and the customer as "cust_id", while the bill-detail
     * request names that key "customer_id".
     */
    public void planAction_GetIOUList() {
        showLoadDialog();
        Paramats paramats = new Paramats("PlanAction.GetIOUList", mUser.rentid);
        paramats.setParameter("id", planListInfoModle.mid);
        paramats.setParameter("cust_id", planListInfoModle.customerid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new PlanAction_GetIOUList(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class PlanAction_GetIOUList extends DefaultHttpCallback {

        public PlanAction_GetIOUList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Success replaces the IOU list and then asks for payment records; the failure branch
            // does the same with an empty list, so the payment records load whatever the IOU
            // result.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            mList_yet_IOU.clear();
            List<PlanListInfoCusDetailModle> data = returnValue.getPersons("data", PlanListInfoCusDetailModle.class);
            if (data != null) {
                mList_yet_IOU.addAll(data);
            }
            logsticPSInfoCusDetailYetIOUAdapter.notifyDataSetChanged();
            qpyunFinanceAction_GetPlanPayInfo();

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            mList_yet_IOU.clear();
            logsticPSInfoCusDetailYetIOUAdapter.notifyDataSetChanged();

            qpyunFinanceAction_GetPlanPayInfo();
        }
    }


    /**
     * Same bill and customer keys as the bill-detail request, but under the names bill_id and
     * customer_id, and sent to a separate service base address instead of Constant.getErpUrl.
     */
    public void qpyunFinanceAction_GetPlanPayInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("GatheringAction.GetPlanPayInfo", mUser.rentid);
        paramats.setParameter("bill_id", planListInfoModle.mid);
        paramats.setParameter("customer_id", planListInfoModle.customerid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new QpyunFinanceAction_GetPlanPayInfo(this));
        apiCaller2.entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }

    private class QpyunFinanceAction_GetPlanPayInfo extends DefaultHttpCallback {

        public QpyunFinanceAction_GetPlanPayInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The list is replaced rather than appended, and setLvHeight then resizes lv_yet to
            // the new count.
            mList_yet.clear();
            List<PlanListInfoCusDetailModle> gathering_info = returnValue.getPersons("gathering_info", PlanListInfoCusDetailModle.class);
            if (gathering_info != null) {
                mList_yet.addAll(gathering_info);
            }
            logsticPSInfoCusDetailYetAdapter.notifyDataSetChanged();
            setLvHeight();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Failure empties the list but does not call setLvHeight, so lv_yet keeps the height
            // it had for the previous count.
            mList_yet.clear();
            logsticPSInfoCusDetailYetAdapter.notifyDataSetChanged();
        }
    }

    //生成欠条
    public void planActionAddIOU(int tag) {//tag 1 生成后关闭界面；2 生成后重新查询明细
        // The money sent is read from tv_yet_dMoney, which setDatas filled with un_check_amt,
        // along with the user, the plan id and docno, and the customer.
        showLoadDialog("正在生成欠条,请稍后...");
        Paramats paramats = new Paramats("PlanAction.AddIOU", mUser.rentid);
        paramats.setParameter("user_id", mUser.userid);
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("money", tv_yet_dMoney.getText().toString());
        paramats.setParameter("plan_id", planListModle.id);
        paramats.setParameter("plan_docno", planListModle.docno);
        paramats.setParameter("customer_id", planListInfoModle.customerid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new PlanActionAddIOU(this, tag));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class PlanActionAddIOU extends DefaultHttpCallback {
        int tag;

        public PlanActionAddIOU(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Tag 1 comes from the back-press dialog and closes the screen; any other tag reloads
            // the page, so the new IOU and amounts appear.
            if (tag == 1) {
                finish();
            } else {
                planAction_GetBillDetailList();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, getString(R.string.server_error));
            }

            // Only tag 1 closes on failure too, so choosing the IOU on back always leaves the
            // screen; tag 2 stays and shows the error.
            if (tag == 1) {
                finish();
            }
        }
    }


    //提交并获取收款码
    private void submit() {
        // Without a user there is no request, so the latch is reset here, or collection would stay
        // blocked.
        if (mUser == null) {
            ToastUtil.showToast("用户信息已过期，请重新登录");
            isClickGathering = true;
            return;
        }
        showLoadDialog("正在生成付款码...");
        // The parameter model is filled from the user, the customer and the first detail row; the
        // fields read from details fall back to "" when none are loaded.
        logsticPSInfoCusDetailParmtModle.xid = mUser.xpartscompanyid;
        logsticPSInfoCusDetailParmtModle.rentid = mUser.rentid;
        logsticPSInfoCusDetailParmtModle.chainid = mUser.chainid;
        logsticPSInfoCusDetailParmtModle.cust_id = planListInfoModle.customerid;
        logsticPSInfoCusDetailParmtModle.from_app = "2";//来源：APP
        logsticPSInfoCusDetailParmtModle.cust_xid = details != null && details.size() > 0 ? details.get(0).cust_xid : "";//客户xpartsId
        // The bill reference is "planId:planDocno:DP"; for example id "88" and docno "PS001" give
        // "88:PS001:DP".
        logsticPSInfoCusDetailParmtModle.bill_info = planListModle.id + ":" + planListModle.docno + ":DP";//单据编码，类型
        logsticPSInfoCusDetailParmtModle.discount_money = "0";//优惠金额
        logsticPSInfoCusDetailParmtModle.money = details != null && details.size() > 0 ? details.get(0).un_check_amt : "";//收款金额
        logsticPSInfoCusDetailParmtModle.creator = mUser.userid;//操作人Id
        logsticPSInfoCusDetailParmtModle.remark = details != null && details.size() > 0 ? details.get(0).remarks : "";
        logsticPSInfoCusDetailParmtModle.user_code = mUser.code;//操作人
        logsticPSInfoCusDetailParmtModle.user_name = mUser.username;//操作人
        logsticPSInfoCusDetailParmtModle.cust_name = planListInfoModle.cust_name;
        logsticPSInfoCusDetailParmtModle.plan_id = planListModle.id;
        logsticPSInfoCusDetailParmtModle.plan_docno = planListModle.docno;


        // Only part of the model goes into the request. The request's cust_xid parameter takes the
        // model's cust_id, and the full model goes to the next screen instead.
        Paramats paramats = new Paramats("PlanAction.CreatePayMentCode", mUser.rentid);
        paramats.setParameter("rentid", logsticPSInfoCusDetailParmtModle.rentid);
        paramats.setParameter("chainid", logsticPSInfoCusDetailParmtModle.chainid);
        paramats.setParameter("xpartsId", logsticPSInfoCusDetailParmtModle.xid);
        paramats.setParameter("discount_money", logsticPSInfoCusDetailParmtModle.discount_money);
        paramats.setParameter("money", logsticPSInfoCusDetailParmtModle.money);
        paramats.setParameter("bill_info", logsticPSInfoCusDetailParmtModle.bill_info);
        paramats.setParameter("cust_xid", logsticPSInfoCusDetailParmtModle.cust_id);

        // Each response callback sets isClickGathering back to true, so a later tap can request a new code.
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                // The latch is released before parsing, so the user can request a new code after
                // returning from the gathering screen.
                isClickGathering = true;
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                Intent intent;
                intent = new Intent(LogsticPSInfoCusDetailActivity.this, LogsticPSInfoCusDetailGatheringActivity.class);
                // The gathering screen gets the code URL and payment id from the response data,
                // the fee settings, the full parameter model and the first detail row, or null
                // when none are loaded.
                intent.putExtra("scan_payment_url", returnValue.getDataFieldValue("PayMentCode"));
                intent.putExtra("gathering_id", returnValue.getDataFieldValue("drp_payId"));

                intent.putExtra("cfbornehandlingfee", cfbornehandlingfee);//传递此次物配的手续费参数
                intent.putExtra("cf_borne_handling_fee", cf_borne_handling_fee);//传递此次物配的手续费参数
                intent.putExtra("handlingrate", handlingrate);//传递此次物配的手续费参数


                intent.putExtra("logsticPSInfoCusDetailParmtModle", logsticPSInfoCusDetailParmtModle);//进行收款时传入的参数
                intent.putExtra("planListInfoCusDetailModle", details != null && details.size() != 0 ? details.get(0) : (Serializable) null);
                startActivity(intent);
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure releases the latch too; a toast is shown only when the response parses
                // and carries a non-empty Message.
                isClickGathering = true;
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                if (returnValue != null)
                    if (!StringUtil.isEmpty(returnValue.Message))
                        ToastUtil.showToast(StringUtil.parseEmpty(returnValue.Message));
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    File file;

    @Override
    public void sucessOnClickImg(int position) {
        // The position indexes mList, the document list, and not the IOU list. The dialog takes
        // 90% of the display width and 70% of its height, truncated to int, so a 1080×1920 display
        // gives 972×1344. The image can be zoomed and closes from rl_x.
        PlanListInfoCusDetailModle modle = (PlanListInfoCusDetailModle) mList.get(position);
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_printstyle, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.7);
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);
        PhotoView photoView = (PhotoView) view.findViewById(com.mj_library.R.id.image);
        photoView.enable();
        MyUILUtils.displayImage(StringUtil.parseEmpty(modle.iou_img), photoView);
        RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
        rl_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fixed camera output path, so each capture overwrites the last one; onActivityResult reads it
     * back for request code 1.
     */
    private File photoFile;
    /**
     * The billid of the IOU being changed, set before the camera, the gallery or a delete, so the
     * later UpdateIOUImage call targets it after the activity-result round trip.
     */
    String iou_id = "";

    @Override
    public void sucessPhoto(int pupPosition, int position) {
        // The IOU id is stored before branching; a pupPosition other than 0 or 1 starts nothing
        // but still changes iou_id.
        iou_id = ((PlanListInfoCusDetailModle) mList_yet_IOU.get(position)).billid;
        if (pupPosition == 0) {

            photoFile = new File(Environment.getExternalStorageDirectory() + "/my_camera/a.jpg");
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }
            //说明：使用该种方式进行启动相机并保存照片，当获取到确定按钮时，返回的Intent是null，这时拍摄的照片以及保存在相应的路径下，只需要将保存的照片读取进来就可以了。
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Request code 1 sends the result to the camera branch of onActivityResult, which
            // ignores the returned intent and reads photoFile.
            startActivityForResult(intent, 1);

        } else if (pupPosition == 1) {//打开相册
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Below API 19 the picker uses GET_CONTENT and above it OPEN_DOCUMENT;
            // onActivityResult splits on the same version check to turn the returned Uri into a
            // file path.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void lookPic(int position) {
        // Same zoomable 90%×70% dialog as sucessOnClickImg, but the image comes from the IOU row
        // at this position.
        PlanListInfoCusDetailModle modle = (PlanListInfoCusDetailModle) mList_yet_IOU.get(position);
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_printstyle, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.7);
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);
        PhotoView photoView = (PhotoView) view.findViewById(com.mj_library.R.id.image);
        photoView.enable();
        MyUILUtils.displayImage(StringUtil.parseEmpty(modle.iou_img), photoView);
        RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
        rl_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void delPic(int position) {
        iou_id = ((PlanListInfoCusDetailModle) mList_yet_IOU.get(position)).billid;
        // Deleting sends an empty image value for the IOU, and the success callback then reloads
        // the whole page.
        planActionUpdateIOUImage("");
    }

    /**
     * Sends iou_id with the given image value; an upload result or an empty string both go through
     * here.
     */
    public void planActionUpdateIOUImage(String imgUrl) {
        showLoadDialog();
        Paramats paramats = new Paramats("PlanAction.UpdateIOUImage", mUser.rentid);
        paramats.setParameter("id", iou_id);
        paramats.setParameter("img", imgUrl);
        ApiCaller2 apiCaller2 = new ApiCaller2(new PlanActionUpdateIOUImage(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    public void getHttpImageUrl(final String fileName) {
        // The loading dialog opens before the user check; the file is compressed first, and only
        // the compressed file is uploaded as multipart form data.
        showLoadDialog("正在上传图片...");
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence().lunBanPressTo(this, fileName, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        // A null compressed file ends the upload with a toast and closes the
                        // dialog opened above.
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
                        MultipartFormEntity multipartFormEntity = new MultipartFormEntity(Constant.getUploadUrl(LogsticPSInfoCusDetailActivity.this));
                        multipartFormEntity.setFileField(file);
                        multipartFormEntity.setFileFieldName(file.getName());
                        apiCaller.call(multipartFormEntity, LogsticPSInfoCusDetailActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //图片回调
    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (file != null)
                file.delete();
            planActionUpdateIOUImage(result);
        }

        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (file != null)
                file.delete();
            dismissLoadDialog();
            ToastUtil.showmToast(LogsticPSInfoCusDetailActivity.this, "上传失败,请重试", 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera returns no data intent when EXTRA_OUTPUT is set, so the stored photoFile
            // path is uploaded instead.
            String realPathFromURI = photoFile.getPath();
            getHttpImageUrl(realPathFromURI);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {

            // The returned Uri may be null when the picker gives no data; both version branches
            // below then produce no path.
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }

            if (Build.VERSION.SDK_INT < 19) {
                // Before API 19 the Uri is turned into a path directly; a null path means nothing
                // is uploaded.
                String realPath = getAbsolutePath(uri, data);
                if (realPath != null) {
                    getHttpImageUrl(realPath);
                }
            } else {
                String path = null;
                // 4.4以及以上的版本
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    // 如果是document类型的uri，则通过document id处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.providers.media.documents".equals(uri
                            .getAuthority())) {
                        // A media document id has the form "type:number", so splitting on the
                        // colon and taking index 1 gives the row id, for example "image:42" gives
                        // "42" and the selection "_id=42".
                        String id = docId.split(":")[1]; // 解析出数字格式的id
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        path = getImagePath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                selection);
                    } else if ("com.android.providers.downloads.documents"
                            .equals(uri.getAuthority())) {
                        // A downloads document id is parsed as a long. A non-numeric id leaves
                        // the path unresolved.
                        try {
                            // The download id is turned into a public downloads content Uri and
                            // the DATA column is read from that row.
                            Uri contentUri = ContentUris.withAppendedId(Uri
                                    .parse("content://downloads/public_downloads"), Long
                                    .valueOf(docId));
                            path = getImagePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // 如果是content类型的uri，则使用普通方式处理
                    path = getImagePath(uri, null);
                }
                // When no path is found for any Uri form, nothing is uploaded and no message is
                // shown.
                if (path != null) {
                    getHttpImageUrl(path);
                }
            }
        }
    }

    /**
     * A Uri with no scheme, or the file scheme, returns its path component directly. The content
     * scheme queries the DATA column and takes the first row; a null cursor falls back to the
     * intent's data path, and any other scheme returns null.
     */
    public String getAbsolutePath(final Uri uri, Intent data) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data_r = null;
        if (scheme == null)
            data_r = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data_r = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data_r = cursor.getString(index);
                    }
                }
                cursor.close();
            } else {
                data_r = data.getData().getPath();
            }
        }
        return data_r;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows; the cursor is closed in both cases.
     */
    public String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    /**
     * Success reloads the whole chain, so the IOU list shows the new or cleared image; failure
     * only shows a message and leaves the lists as they were.
     */
    private class PlanActionUpdateIOUImage extends DefaultHttpCallback {

        public PlanActionUpdateIOUImage(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            planAction_GetBillDetailList();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailActivity.this, getString(R.string.server_error));
            }

        }
    }

    //记录已操作的配送单和客户
    public void saveLogisticsMID(String mid, String customerid) {
        List<LogsticPsDelivery> mList = null;
        // A non-empty stored string is parsed back into records; a parse that yields null starts a
        // new empty list, so the append below still works.
        if (!"".equals(sp.getString("mid_delivery"))) {
            mList = new Gson().fromJson(sp.getString("mid_delivery"), new TypeToken<List<LogsticPsDelivery>>() {
            }.getType());
            if (mList == null) {
                mList = new ArrayList<>();
            }
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtil.isSame(mList.get(i).mid, mid) && StringUtil.isSame(mList.get(i).customerid, customerid)) {
                    return;
                }
            }
            LogsticPsDelivery logisticsDriver = new LogsticPsDelivery();
            logisticsDriver.mid = mid;
            logisticsDriver.customerid = customerid;
            logisticsDriver.time = MyTimeUtils.getTime1SS();//时间排序
            mList.add(logisticsDriver);

            Gson gson = new Gson();
            String josnStr = gson.toJson(mList);
            sp.putString("mid_delivery", josnStr);
        } else {
            // With nothing stored yet, the list starts with this single record.
            LogsticPsDelivery logisticsDriver = new LogsticPsDelivery();
            logisticsDriver.mid = mid;
            logisticsDriver.customerid = customerid;
            logisticsDriver.time = MyTimeUtils.getTime1SS();//时间排序
            mList = new ArrayList<>();
            mList.add(logisticsDriver);

            Gson gson = new Gson();
            String josnStr = gson.toJson(mList);
            sp.putString("mid_delivery", josnStr);
        }
    }


}
