/*
 * Shows the spare-parts service home screen: a row of date filters, counters for new orders and
 * for data modules, and tiles that open other screens. On create, initView wires every tile and
 * filter to onClick, sets both range bounds to getTime1 and calls getHomePageInfo, which posts the
 * range and the user's ids to the ERP URL. The GetHomePageInfo callback copies the returned counts
 * into the shared serciveHomePageModle, and setServiceProdDatas writes them to the text views. The
 * filters share startTime, endTime and two flags, so a filter tap made while a filter request is
 * running is sent after that request returns. The three order tiles first pass a permission check
 * and open their screen only when it succeeds.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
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
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/*配件服务*/
public class SerViceActivity extends BaseActivity implements View.OnClickListener {
    TextView title;
    //年月日筛选：
    TextView tv_today, tv_week, tv_month, tv_all;
    //今日新单:
    TextView tv_memberSingleNums, tv_netSingleNums, tv_markSingleNums;
    //数据模块：
    TextView tv_carNums, tv_carTypeNums, tv_prodNums, tv_memberNums;
    /**
     * Range bounds sent with each request: the today filter uses getTime1 for both, week and month
     * start at getNowWeekBegin or getNowMonthFirstDay and end at getTime1, and the all filter sets
     * both to empty strings.
     */
    String startTime = "", endTime = "";
    /**
     * One model reused for every response; each successful response overwrites its seven count
     * fields before setServiceProdDatas reads them, so the views show the last response applied.
     */
    SerciveHomePageModle serciveHomePageModle = new SerciveHomePageModle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_service);
        // initView looks views up by id, so it can only run after setContentView has set the
        // layout.
        initView();
    }

    /**
     * Registers this activity as the click listener for every tile and date filter, hides the
     * search bar, and fires the first request with both bounds set to getTime1, the same range the
     * today filter uses; this first request leaves isButtonClick true.
     */
    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_memberSingle).setOnClickListener(this);
        findViewById(R.id.lr_netSingle).setOnClickListener(this);
        findViewById(R.id.lr_markSingle).setOnClickListener(this);
        findViewById(com.mj_library.R.id.lr_car).setOnClickListener(this);
        findViewById(R.id.lr_carType).setOnClickListener(this);
        findViewById(R.id.lr_prod).setOnClickListener(this);
        findViewById(R.id.lr_member).setOnClickListener(this);
        findViewById(R.id.lr_consignmentRepertory).setOnClickListener(this);
        findViewById(R.id.lr_memberRepertory).setOnClickListener(this);
        findViewById(R.id.lr_serverCapacity).setOnClickListener(this);
        findViewById(R.id.lr_adSet).setOnClickListener(this);
        findViewById(R.id.lr_generalizeInfo).setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_today.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_memberSingleNums = (TextView) findViewById(R.id.tv_memberSingleNums);
        tv_netSingleNums = (TextView) findViewById(R.id.tv_netSingleNums);
        tv_markSingleNums = (TextView) findViewById(R.id.tv_markSingleNums);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_carTypeNums = (TextView) findViewById(R.id.tv_carTypeNums);
        tv_prodNums = (TextView) findViewById(R.id.tv_prodNums);
        tv_memberNums = (TextView) findViewById(R.id.tv_memberNums);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title.setText("配件服务");
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();
        getHomePageInfo();
    }

    /**
     * Request guard for the date filters. A filter tap sets it false before fetching, and both
     * callbacks set it back to true. A filter tap while it is false still updates the highlight
     * and the range, and the request for that range is sent once the current one returns. The
     * first load from initView does not clear it, so a filter tap during that load does send a
     * request.
     */
    private boolean isButtonClick = true;
    /** Set when the range changes while a request is in flight. */
    private boolean isRangeChanged = false;

    /**
     * Dispatches on view id: back finishes, the three order tiles go through a permission check,
     * the data tiles open their screens directly, the two repository tiles only show a toast, and
     * the date filters change the range and fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_memberSingle:
                // Opens CustomerInquiryActivity only if the check against mark_xunjia_module_code
                // with popedom_code_liulan succeeds; on failure the result is parsed as
                // ReturnValue and its Message is toasted, or server_error when parsing gives null.
                // All three gated tiles handle failure this way.
                BaseActivity.checkUpdataMobileRight(SerViceActivity.this, mUser,
                        getResources().getString(R.string.mark_xunjia_module_code),
                        getResources().getString(R.string.popedom_code_liulan),
                        new CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                Intent intent = new Intent(SerViceActivity.this, CustomerInquiryActivity.class);
                                intent.putExtra("isSerViceProd", true);//判断是不是配件服务
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(SerViceActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(SerViceActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            case R.id.lr_netSingle:// 线上订单
                // Same check as the tile above but with markmodule_code; success opens
                // OnelineOrderUpdateActivity with the isSerViceProd flag.
                BaseActivity.checkUpdataMobileRight(SerViceActivity.this, mUser,
                        getResources().getString(R.string.markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan),
                        new CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                Intent intent = new Intent(SerViceActivity.this, OnelineOrderUpdateActivity.class);
                                intent.putExtra("isSerViceProd", true);//判断是不是配件服务
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(SerViceActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(SerViceActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            case R.id.lr_markSingle:// 销售报单
                BaseActivity.checkUpdataMobileRight(SerViceActivity.this, mUser,
                        getResources().getString(R.string.markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan),
                        new CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                // series_type picks the target: exactly "1" opens
                                // QuotationActivity, and any other value, null included, opens
                                // MarkActivity; both get the isSerViceProd flag.
                                if ("1".equals(mUser.series_type)) {
                                    Intent intent = new Intent(SerViceActivity.this, QuotationActivity.class);//跳转到报价单列表页面
                                    intent.putExtra("isSerViceProd", true);//判断是不是配件服务
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SerViceActivity.this, MarkActivity.class);//跳转到报单界面
                                    intent.putExtra("isSerViceProd", true);//判断是不是配件服务
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(SerViceActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(SerViceActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            case com.mj_library.R.id.lr_car:
                // The data tiles from here on open their screens with no permission check and no
                // extras.
                startActivity(new Intent(SerViceActivity.this, CarDimensionalityActivity.class));
                break;
            case R.id.lr_carType:
                startActivity(new Intent(SerViceActivity.this, CarTypeActivity.class));
                break;
            case R.id.lr_prod:
                startActivity(new Intent(SerViceActivity.this, ProdDemandActivity.class));
                break;
            case R.id.lr_member:
                startActivity(new Intent(SerViceActivity.this,MemberActivity.class));
                break;
            case R.id.lr_consignmentRepertory:
                MyToastColorUtils.showBlueBgUtils(SerViceActivity.this, "敬请期待");
                break;
            case R.id.lr_memberRepertory:
                MyToastColorUtils.showBlueBgUtils(SerViceActivity.this, "敬请期待");
                break;
            case R.id.lr_serverCapacity:
                startActivity(new Intent(SerViceActivity.this,ServiceCapacityActivity.class));
                break;
            case R.id.lr_adSet:
                startActivity(new Intent(SerViceActivity.this,CompanyPropagandaActivity.class));
                break;
            case R.id.lr_generalizeInfo:
                startActivity(new Intent(SerViceActivity.this,GeneralizeInfoActivity.class));
                break;

            // Each date filter highlights its button and updates the range before looking at the
            // request state, so the buttons and fields always follow the last tap. If no filter
            // request is pending it closes the guard and fetches; otherwise it only marks the
            // range as changed and shows the dialog, leaving the callback to send the request.
            case R.id.tv_today:
                setSelectColor(0);
                startTime = MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();
                // Example: tap week, then month before the week response arrives. The month tap
                // finds isButtonClick false, sets isRangeChanged and leaves startTime at
                // getNowMonthFirstDay. When the week response arrives it is dropped and one
                // request for the month range is sent; further taps before that only overwrite the
                // range, since the flag is a boolean.
                if (isButtonClick) {
                    isButtonClick = false;
                    getHomePageInfo();
                } else {
                    isRangeChanged = true;
                    showLoadDialog();
                }
                break;
            case R.id.tv_week:
                setSelectColor(1);
                startTime = MyTimeUtils.getNowWeekBegin();
                endTime = MyTimeUtils.getTime1();
                if (isButtonClick) {
                    isButtonClick = false;
                    getHomePageInfo();
                } else {
                    isRangeChanged = true;
                    showLoadDialog();
                }
                break;
            case R.id.tv_month:
                setSelectColor(2);
                startTime = MyTimeUtils.getNowMonthFirstDay();
                endTime = MyTimeUtils.getTime1();
                if (isButtonClick) {
                    isButtonClick = false;
                    getHomePageInfo();
                } else {
                    isRangeChanged = true;
                    showLoadDialog();
                }

                break;
            case R.id.tv_all:
                setSelectColor(3);
                // Both bounds go into the request as empty strings, as they are.
                startTime = "";
                endTime = "";
                if (isButtonClick) {
                    isButtonClick = false;
                    getHomePageInfo();
                } else {
                    isRangeChanged = true;
                    showLoadDialog();
                }
                break;
        }
        // Runs after every click, back and the gated tiles included, reporting the view to the
        // Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Index 0 to 3 maps to today, week, month and all: the chosen button gets the filled blue
     * background with white text, and the other three get the outlined background with blue text.
     * Any other index changes nothing.
     */
    public void setSelectColor(int positiom) {
        switch (positiom) {
            case 0:
                tv_today.setBackgroundResource(R.drawable.textround_blue);
                tv_today.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                tv_week.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_week.setTextColor(getResources().getColor(R.color.color_blue));
                tv_month.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_month.setTextColor(getResources().getColor(R.color.color_blue));
                tv_all.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_all.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 1:
                tv_today.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_today.setTextColor(getResources().getColor(R.color.color_blue));
                tv_week.setBackgroundResource(R.drawable.textround_blue);
                tv_week.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                tv_month.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_month.setTextColor(getResources().getColor(R.color.color_blue));
                tv_all.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_all.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 2:
                tv_today.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_today.setTextColor(getResources().getColor(R.color.color_blue));
                tv_week.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_week.setTextColor(getResources().getColor(R.color.color_blue));
                tv_month.setBackgroundResource(R.drawable.textround_blue);
                tv_month.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                tv_all.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_all.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 3:
                tv_today.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_today.setTextColor(getResources().getColor(R.color.color_blue));
                tv_week.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_week.setTextColor(getResources().getColor(R.color.color_blue));
                tv_month.setBackgroundResource(R.drawable.textround_line_blue_bg_white_round);
                tv_month.setTextColor(getResources().getColor(R.color.color_blue));
                tv_all.setBackgroundResource(R.drawable.textround_blue);
                tv_all.setTextColor(getResources().getColor(com.mj_library.R.color.white));
                break;
        }
    }

    /**
     * Builds a request for SerProductAction.GetSerProductIndex carrying mUser's rentid, chainid,
     * userid, userToken and xpartscompanyid plus the current startTime and endTime, and sends it
     * to Constant.getErpUrl with a new GetHomePageInfo callback. The range fields are read at call
     * time, so a follow-up request from the callback picks up the range set by the last filter
     * tap.
     */
    public void getHomePageInfo() {
        // Shown here and dismissed in both callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("SerProductAction.GetSerProductIndex", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("startTime", startTime);
        paramats.setParameter("endTime", endTime);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetHomePageInfo(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /*  获取数据首页数据*/
    private class GetHomePageInfo extends DefaultHttpCallback {

        public GetHomePageInfo(Context mContext) {
            super(mContext);
        }

        /**
         * Reopens the guard and dismisses the dialog first. If the range changed while this
         * request was running, the response is discarded, the guard is closed again and a request
         * for the new range is sent, so counts for an old range never reach the views.
         */
        @Override
        public void onResponseSuccess(String s) {
            isButtonClick = true;
            dismissLoadDialog();
            if (isRangeChanged) {
                isRangeChanged = false;
                isButtonClick = false;
                getHomePageInfo();
                return;
            }
            // A null body leaves the views unchanged. Each count is taken with toString on the
            // returned item, so the model holds strings ready for setText.
            if (s != null) {
                ReturnValue mReturnValue = GsonUtil.getPerson(s, ReturnValue.class);
                serciveHomePageModle.customerCount = mReturnValue.getReturnItemValue("customerCount").toString();
                serciveHomePageModle.enquiryCount = mReturnValue.getReturnItemValue("enquiryCount").toString();
                serciveHomePageModle.onlineCount = mReturnValue.getReturnItemValue("onlineCount").toString();
                serciveHomePageModle.saleCount = mReturnValue.getReturnItemValue("saleCount").toString();
                serciveHomePageModle.carNum = mReturnValue.getReturnItemValue("carNum").toString();
                serciveHomePageModle.carmodelNum = mReturnValue.getReturnItemValue("carmodelNum").toString();
                serciveHomePageModle.productNum = mReturnValue.getReturnItemValue("productNum").toString();
                setServiceProdDatas();
            }

        }

        /**
         * Same flow as success, except the error is toasted before any follow-up: the body is
         * parsed as ReturnValue and its Message shown, or server_error if parsing gives null. The
         * views keep their previous counts.
         */
        @Override
        public void onResponseFailed(String s) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(s, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SerViceActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SerViceActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
            // The pending range is still sent after a failure, so a change made during a failed
            // request is not lost.
            if (isRangeChanged) {
                isRangeChanged = false;
                isButtonClick = false;
                getHomePageInfo();
            }
        }
    }

    /*赋值*/
    public void setServiceProdDatas() {
        // Maps the model onto the views: enquiryCount, onlineCount and saleCount feed the three
        // new-order counters; carNum, carmodelNum and productNum feed the car, car type and
        // product counters; customerCount feeds the member counter.
        if (serciveHomePageModle != null) {
            //今日新单：
            tv_memberSingleNums.setText(serciveHomePageModle.enquiryCount);
            tv_netSingleNums.setText(serciveHomePageModle.onlineCount);
            tv_markSingleNums.setText(serciveHomePageModle.saleCount);

            tv_carNums.setText(serciveHomePageModle.carNum);
            tv_carTypeNums.setText(serciveHomePageModle.carmodelNum);
            tv_prodNums.setText(serciveHomePageModle.productNum);
            tv_memberNums.setText(serciveHomePageModle.customerCount);

        }
    }
}
