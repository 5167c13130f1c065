/*
 * Shows a dashboard of counts for one chosen period (today, this week, this month or the last 365
 * days) and sends taps on its tiles to other screens. initView binds the views, highlights the
 * today tab, sets both period fields from MyTimeUtils.getTime1 and starts two ERP requests; each
 * period-tab tap repeats this with a new startTime. Both requests carry the same user and period
 * parameters. Their callbacks fill separate fields of the shared serciveHomePageModle, and each
 * one redraws all seven counters through setServiceProdDatas, so the screen fills in as the
 * replies arrive in either order. The isButtonClick flag holds back period taps until a reply has
 * come back.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.CustomerInquiryActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SerciveHomePageModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.CarDimensionalityActivity;
import com.synetec.handscannerupdate.market.CarTypeActivity;
import com.synetec.handscannerupdate.market.CompanyPropagandaActivity;
import com.synetec.handscannerupdate.market.GeneralizeInfoActivity;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.MemberActivity;
import com.synetec.handscannerupdate.market.ProdDemandActivity;
import com.synetec.handscannerupdate.market.ServiceCapacityActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The activity itself is the single click listener for the back button and every tile, and onClick
 * dispatches by view id.
 */
public class ProdServiceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The period tab labels. setOnClick colours exactly one of them and shows the matching v_*
     * indicator below it.
     */
    TextView tv_today;
    TextView tv_week;
    TextView tv_month;
    TextView tv_all;
    View v_today;
    View v_week;
    View v_month;
    View v_all;

    /**
     * The counter text views that setServiceProdDatas writes from the model.
     */
    TextView tv_cus;
    TextView tv_intentOrder;
    TextView tv_mark;
    TextView tv_cusEnquiry;
    TextView tv_intentOrderEnquiry;
    TextView tv_markEnquiry;
    TextView tv_car;
    TextView tv_carType;
    TextView tv_prod;
    TextView tv_factory;
    /**
     * The period sent with both requests and passed to MarkActivity as extras. These stay empty
     * until initView sets them. For example, the week tab sets startTime from getNowWeekBegin and
     * endTime from getTime1.
     */
    String startTime="";
    String endTime="";
    /**
     * The model is shared by both callbacks and created up front, so whichever reply comes first
     * can store its fields without waiting for the other.
     */
    SerciveHomePageModle serciveHomePageModle=new SerciveHomePageModle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fullScreen(this, Color.parseColor("#0F8AFF"));
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_prod_service);
        initView();
    }
    public void initView(){
        // The search area is hidden and the title text replaced, as this screen offers no search.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        TextView textView=(TextView)findViewById(R.id.title);
        textView.setText("配件服务");
        tv_today=(TextView)findViewById(R.id.tv_today);
        tv_week=(TextView)findViewById(R.id.tv_week);
        tv_month=(TextView)findViewById(R.id.tv_month);
        tv_all=(TextView)findViewById(R.id.tv_all);
        v_today=findViewById(R.id.v_today);
        v_week=findViewById(R.id.v_week);
        v_month=findViewById(R.id.v_month);
        v_all=findViewById(R.id.v_all);
        tv_cus=(TextView)findViewById(R.id.tv_cus);
        tv_intentOrder=(TextView)findViewById(R.id.tv_intentOrder);
        tv_mark=(TextView)findViewById(R.id.tv_mark);
        tv_cusEnquiry=(TextView)findViewById(R.id.tv_cusEnquiry);
        tv_intentOrderEnquiry=(TextView)findViewById(R.id.tv_intentOrderEnquiry);
        tv_markEnquiry=(TextView)findViewById(R.id.tv_markEnquiry);
        tv_car=(TextView)findViewById(R.id.tv_car);
        tv_carType=(TextView)findViewById(R.id.tv_carType);
        tv_prod=(TextView)findViewById(R.id.tv_prod);
        tv_factory=(TextView)findViewById(R.id.tv_factory);

        // Each of these ids is handled by a case in onClick. Ids with no case there only reach the
        // tracking call.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_today).setOnClickListener(this);
        findViewById(R.id.lr_week).setOnClickListener(this);
        findViewById(R.id.lr_month).setOnClickListener(this);
        findViewById(R.id.lr_all).setOnClickListener(this);
        findViewById(R.id.lr_cus).setOnClickListener(this);
        findViewById(R.id.lr_intentOrder).setOnClickListener(this);
        findViewById(R.id.lr_mark).setOnClickListener(this);
        findViewById(R.id.lr_cusEnquiry).setOnClickListener(this);
        findViewById(R.id.lr_intentOrderEnquiry).setOnClickListener(this);
        findViewById(R.id.lr_markEnquiry).setOnClickListener(this);
        findViewById(R.id.lr_car).setOnClickListener(this);
        findViewById(R.id.lr_carType).setOnClickListener(this);
        findViewById(R.id.lr_prod).setOnClickListener(this);
        findViewById(R.id.lr_factory).setOnClickListener(this);
        findViewById(R.id.lr_consignment).setOnClickListener(this);
        findViewById(R.id.lr_analysis).setOnClickListener(this);
        findViewById(R.id.lr_serve).setOnClickListener(this);
        findViewById(R.id.lr_advertising).setOnClickListener(this);
        findViewById(R.id.lr_promotion).setOnClickListener(this);
        // The start-up state matches a tap on the today tab, but it skips the isButtonClick gate,
        // which starts out true.
        setOnClick(1);
        startTime= MyTimeUtils.getTime1();
        endTime= MyTimeUtils.getTime1();
        // Both requests go out back to back, and each one shows the loading dialog on its own.
        getHomePageInfo();
        getCarOwnerActionGetSerRepairTotal();
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        // A case either acts at once (back, period tabs, toasts), opens its screen from an
        // asynchronous callback (lr_cus, lr_intentOrder, lr_mark), or only sets intent so that the
        // code after the switch launches it.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_today:
                // The tab highlight and both period fields change only when a fetch starts here,
                // so the counts shown stay those of the highlighted period. When the gate is
                // closed, only the loading dialog is shown again.
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClick(1);
                    startTime= MyTimeUtils.getTime1();
                    endTime= MyTimeUtils.getTime1();
                    getHomePageInfo();
                    getCarOwnerActionGetSerRepairTotal();
                }else{
                    showLoadDialog();
                }
                break;
            // The week tab runs from the value getNowWeekBegin returns up to the getTime1 value.
            case R.id.lr_week:
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClick(2);
                    startTime= MyTimeUtils.getNowWeekBegin();
                    endTime= MyTimeUtils.getTime1();
                    getHomePageInfo();
                    getCarOwnerActionGetSerRepairTotal();
                }else{
                    showLoadDialog();
                }
                break;
            // The month tab runs from the first day of the current month, as returned by
            // getNowMonthFirstDay, up to the getTime1 value.
            case R.id.lr_month:
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClick(3);
                    startTime= MyTimeUtils.getNowMonthFirstDay();
                    endTime= MyTimeUtils.getTime1();
                    getHomePageInfo();
                    getCarOwnerActionGetSerRepairTotal();
                }else{
                    showLoadDialog();
                }
                break;
            // The all tab sends a start date taken from getOld365Dates, not an open range, so
            // counts older than that window are not requested.
            case R.id.lr_all:
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClick(4);
                    startTime= MyTimeUtils.getOld365Dates();
                    endTime= MyTimeUtils.getTime1();
                    getHomePageInfo();
                    getCarOwnerActionGetSerRepairTotal();
                }else{
                    showLoadDialog();
                }
                break;
            case R.id.lr_cus:
                // A one-element array lets the anonymous callback assign the intent, because a
                // local captured by an inner class must be effectively final.
                final Intent[] finalIntent = {null};
                // The screen opens only from the sucess callback. The failure callback shows the
                // Message of the parsed ReturnValue, or the generic server_error string when
                // parsing yields null.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string. mark_xunjia_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        finalIntent[0] = new Intent(ProdServiceActivity.this,CustomerInquiryActivity.class);
                        finalIntent[0].putExtra("isSerViceProd",true);
                        startActivity(finalIntent[0]);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (person != null) {
                            ToastUtil.showToast(ProdServiceActivity.this, person.Message);
                        } else {
                            ToastUtil.showToast(ProdServiceActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_intentOrder:
                final Intent[] finalIntent1 = {null};
                // Same pattern as lr_cus, but with markmodule_code as the module code. It opens
                // OnelineOrderUpdateActivity flagged with isSerViceProd.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string. markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        finalIntent1[0] = new Intent(ProdServiceActivity.this, OnelineOrderUpdateActivity.class);
                        finalIntent1[0].putExtra("isSerViceProd",true);
                        startActivity(finalIntent1[0]);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (person != null) {
                            ToastUtil.showToast(ProdServiceActivity.this, person.Message);
                        } else {
                            ToastUtil.showToast(ProdServiceActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_mark:
                final Intent[] finalIntent2 = {null};
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string. markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        // When mUser.series_type is "1", the user goes to QuotationActivity
                        // without the period. Any other value opens MarkActivity with startTime
                        // and endTime, so that screen shows the period chosen here. For example,
                        // after a month-tab tap it receives the month's first day and the getTime1
                        // value.
                        if("1".equals(mUser.series_type)){
                            finalIntent2[0] = new Intent(ProdServiceActivity.this,QuotationActivity.class);
                            finalIntent2[0].putExtra("isSerViceProd",true);
                            startActivity(finalIntent2[0]);
                        }else{
                            finalIntent2[0] = new Intent(ProdServiceActivity.this,MarkActivity.class);
                            finalIntent2[0].putExtra("isSerViceProd",true);
                            finalIntent2[0].putExtra("startTime", startTime);
                            finalIntent2[0].putExtra("endTime", endTime);
                            startActivity(finalIntent2[0]);
                        }
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (person != null) {
                            ToastUtil.showToast(ProdServiceActivity.this, person.Message);
                        } else {
                            ToastUtil.showToast(ProdServiceActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;

            // These cases only set intent, and the launch happens once, after the switch.
            case R.id.lr_cusEnquiry:
                intent=new Intent(this,EnquiryServiceListActivity.class);
                break;
            case R.id.lr_car:
                intent=new Intent(this,CarDimensionalityActivity.class);
                break;
            case R.id.lr_carType:
                intent=new Intent(this,CarTypeActivity.class);
                break;
            case R.id.lr_prod:
                intent=new Intent(this,ProdDemandActivity.class);
                break;
            case R.id.lr_factory:
                intent=new Intent(this,MemberActivity.class);
                break;
            // Consignment and analysis show a toast and open nothing, so intent stays null for
            // them.
            case R.id.lr_consignment:
                ToastUtil.showToast("敬请期待");
                break;
            case R.id.lr_analysis:
                ToastUtil.showToast("敬请期待");
                break;
            case R.id.lr_serve:
                intent=new Intent(this,ServiceCapacityActivity.class);
                break;
            case R.id.lr_advertising:
                intent=new Intent(this,CompanyPropagandaActivity.class);
                break;
            case R.id.lr_promotion:
                intent=new Intent(this, GeneralizeInfoActivity.class);
                break;
        }
        // The three ids whose screens open from callbacks never set intent, and the id checks keep
        // them out here as well.
        if(intent!=null&&v.getId()!=R.id.lr_cus&&v.getId()!=R.id.lr_intentOrder&&v.getId()!=R.id.lr_mark){
            startActivity(intent);
        }
        // Every click is reported to the Sensors Data auto-tracker, including back, the toast
        // tiles and gated period taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Tags 1 to 4 map to today, week, month and all. All four tabs are reset first so that at most
     * one stays highlighted. Any other tag leaves none highlighted.
     */
    public void setOnClick(int tag){
        tv_today.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_week.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_month.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_all.setTextColor(getResources().getColor(R.color.color_black_new));
        v_today.setVisibility(View.INVISIBLE);
        v_week.setVisibility(View.INVISIBLE);
        v_month.setVisibility(View.INVISIBLE);
        v_all.setVisibility(View.INVISIBLE);
        switch (tag){
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_A_1));
                v_today.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_week.setTextColor(getResources().getColor(R.color.color_A_1));
                v_week.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_month.setTextColor(getResources().getColor(R.color.color_A_1));
                v_month.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_all.setTextColor(getResources().getColor(R.color.color_A_1));
                v_all.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Sends the user's identifiers, token, supperXid and the current period under
     * SerProductAction.GetSerProductOrderIndex. The reply is handled by GetHomePageInfo, which
     * fills only onlineCount and saleCount.
     */
    public void getHomePageInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("SerProductAction.GetSerProductOrderIndex", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("startTime", startTime);
        paramats.setParameter("endTime", endTime);

        // Both requests go to the same ERP base URL from Constant.getErpUrl. Only the action name
        // and the callback class differ between them.
        new ApiCaller2(new GetHomePageInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);


    }
    // 获取所选时间段的维修统计数据
    public void getCarOwnerActionGetSerRepairTotal(){
        // The dialog is shown again even though getHomePageInfo has just shown it. Its reply fills
        // the other five counters: customerCount, enquiryCount, carNum, carmodelNum and
        // productNum.
        showLoadDialog();
        Paramats paramats =  new Paramats("CarOwnerAction.GetSerRepairTotal" , mUser.rentid);
        paramats.setParameter("rentid" , mUser.rentid);
        paramats.setParameter("chainid" , mUser.chainid);
        paramats.setParameter("userid" , mUser.userid);
        paramats.setParameter("usertoken" , mUser.userToken);
        paramats.setParameter("supperXid" , mUser.xpartscompanyid);
        paramats.setParameter("startTime" , startTime);
        paramats.setParameter("endTime" , endTime);
        new ApiCaller2(new GetCarOwnerActionGetSerRepairTotal(this)).entrace(Constant.getErpUrl(this) , paramats , this , false);
    }
    /**
     * Copies the model's seven strings into the counters. A field that neither reply has filled
     * yet keeps whatever value the model held before.
     */
    public void setServiceProdDatas(){
        if(serciveHomePageModle!=null){
            tv_cus.setText(serciveHomePageModle.enquiryCount);
            tv_intentOrder.setText(serciveHomePageModle.onlineCount);
            tv_mark.setText(serciveHomePageModle.saleCount);
            tv_car.setText(serciveHomePageModle.carNum);
            tv_carType.setText(serciveHomePageModle.carmodelNum);
            tv_prod.setText(serciveHomePageModle.productNum);
            tv_factory.setText(serciveHomePageModle.customerCount);
        }

    }
    /**
     * Starts true. A period-tab tap clears it, and any success or failure callback of either
     * request sets it back, so a failed request does not leave the tabs locked.
     */
    private boolean isButtonClick = true;
    //获取首页参数
    private class GetHomePageInfo extends DefaultHttpCallback {

        public GetHomePageInfo(Context context) {
            super(context);
        }

        /**
         * The gate reopens and the dialog is dismissed before the result is parsed. A null result
         * leaves the counters as they were.
         */
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            if (result != null) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // Each value is stored with toString, so whatever object getReturnItemValue
                // returns is shown as its string form. For example, onlineCount 12 and saleCount 3
                // show as "12" in tv_intentOrder and "3" in tv_mark.
                serciveHomePageModle.onlineCount = person.getReturnItemValue("onlineCount").toString();
                serciveHomePageModle.saleCount = person.getReturnItemValue("saleCount").toString();
                setServiceProdDatas();
            }
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdServiceActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdServiceActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    /**
     * Mirrors GetHomePageInfo but owns five different model fields, so the two replies never
     * overwrite each other's values.
     */
    private class GetCarOwnerActionGetSerRepairTotal extends DefaultHttpCallback {

        public GetCarOwnerActionGetSerRepairTotal(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            if (result != null) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // For example, a reply with customerCount 40 and carNum 7 ends up as "40" in
                // tv_factory and "7" in tv_car once setServiceProdDatas runs.
                serciveHomePageModle.customerCount = person.getReturnItemValue("customerCount").toString();
                serciveHomePageModle.enquiryCount = person.getReturnItemValue("enquiryCount").toString();
                serciveHomePageModle.carNum = person.getReturnItemValue("carNum").toString();
                serciveHomePageModle.carmodelNum = person.getReturnItemValue("carmodelNum").toString();
                serciveHomePageModle.productNum = person.getReturnItemValue("productNum").toString();
                setServiceProdDatas();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Behaves like the other callback's failure path: it reopens the gate, shows a toast
            // and dismisses the dialog.
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdServiceActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdServiceActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

}
