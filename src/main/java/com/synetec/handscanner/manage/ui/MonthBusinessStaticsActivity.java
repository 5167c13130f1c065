/*
 * Shows turnover totals for a chosen period: offline, online and their sum. getDate sets the begin
 * and end date strings for one of four preset ranges, shows a loading dialog and calls
 * getTurnoverStatistics, whose response callback fills the three amount labels. The range popup
 * built by showDatePop sends its item clicks back to onClick, which calls getDate, and getDate
 * dismisses the popup. The screen opens on the current-month range.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MonthBusinessStaticsActivity extends BaseActivity implements View.OnClickListener{

    TextView mTvJianmaDate;
    PopupWindow mDatePopupWindow;
    TextView mTvBeginDate;
    TextView mTvEndDate;
    /**
     * Request range bounds, rewritten by each getDate call and read by getTurnoverStatistics.
     */
    String beginTimeStr;
    String endTimeStr;
    TextView tvTotalMonth;
    TextView tvOnlinePay;
    TextView tvLinePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_business_statistics);
        initView();
    }

    private void initView() {
        TextView textView=(TextView) findViewById(R.id.tv_title);
        textView.setText("营业统计");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.jianma_ll_date).setOnClickListener(this);
        mTvJianmaDate = (TextView) findViewById(R.id.tv_jianma_tv_date);
        mTvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvTotalMonth= (TextView) findViewById(R.id.tv_total_month);
        tvOnlinePay= (TextView) findViewById(R.id.tv_online_pay);
        tvLinePay= (TextView)findViewById(R.id.tv_line_pay);
        getDate(1);
    }
    /**
     * Both early exits must close the dialog getDate just showed; going offline returns silently,
     * while a missing user also shows a not-logged-in toast.
     */
    protected void getTurnoverStatistics(){
        if (!ConnectivityUtil.isOnline(this)) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
             ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // Sends the range kept in beginTimeStr and endTimeStr, so getDate has to set them first.
        Paramats paramats = new Paramats("ReportAction.TurnoverStatistics",  mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("starttime", beginTimeStr);
        paramats.setParameter("endtime", endTimeStr);
        ApiCaller2 caller = new ApiCaller2(new MonthBusinessStaticsListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    private class MonthBusinessStaticsListener extends DefaultHttpCallback {
        public MonthBusinessStaticsListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !MonthBusinessStaticsActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> tableList = returnValue.getDataTableFieldValue("table");
            // Both amounts start at zero and both labels are reset to the formatted zero before
            // the rows are read, so a period without a row for one kind shows "￥0" rather than the
            // previous figure.
            Double onlineAmt=0.0;
            Double lineAmt=0.0;
            // "￥,###.##" groups thousands and drops trailing zeros: 1234.5 shows "￥1,234.5", 0
            // shows "￥0".
            NumberFormat zeroFormat=new DecimalFormat("￥,###.##");
            tvLinePay.setText(zeroFormat.format(lineAmt));
            tvOnlinePay.setText(zeroFormat.format(onlineAmt));
            if (tableList != null && tableList.size()>0){

                // Rows with isonline 0 set the offline amount and rows with isonline 1 the online
                // amount; other values are ignored, and a second row of the same kind replaces the
                // first.
                for (Map<String, Object> table : tableList){
                    Object isonline = table.get("isonline");
                        if (StringUtil.parseDouble(isonline.toString()) == 0){
                            if (!StringUtil.isEmpty(table.get("autamt"))){

                                try {
                                    // Rounded half-up to two places before formatting; text
                                    // BigDecimal cannot parse falls back to StringUtil.parseDouble
                                    // for the total and shows the raw text after the currency
                                    // sign.
                                    lineAmt=new BigDecimal(table.get("autamt").toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    NumberFormat numberFormat=new DecimalFormat("￥,###.##");
                                    tvLinePay.setText(numberFormat.format(lineAmt));
                                } catch (Exception e) {
                                    lineAmt=StringUtil.parseDouble(table.get("autamt").toString());
                                    tvLinePay.setText("￥"+table.get("autamt").toString());
                                }


                             }

                        }else if(StringUtil.parseDouble(isonline.toString()) == 1){
                            if (!StringUtil.isEmpty(table.get("autamt"))){

                                try {
                                     // Rounded to four places here, then DecimalFormat shows at
                                     // most two decimals.
                                     onlineAmt=new BigDecimal(table.get("autamt").toString()).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                                     NumberFormat numberFormat=new DecimalFormat("￥,###.##");
                                    tvOnlinePay.setText(numberFormat.format(onlineAmt));
                                } catch (Exception e) {
                                    onlineAmt=StringUtil.parseDouble(table.get("autamt").toString());
                                    tvOnlinePay.setText("￥"+table.get("autamt").toString());
                                }

                            }

                        }

                }
            }

            try {
                NumberFormat numberFormat=new DecimalFormat("￥,###.##");
                // Offline 1000.5 plus online 250.25 gives "￥1,250.75".
                tvTotalMonth.setText(numberFormat.format(onlineAmt+lineAmt));
            } catch (Exception e) {
                tvTotalMonth.setText(""+(onlineAmt+lineAmt));
            }


        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !MonthBusinessStaticsActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // Shows the server's Message when the failure body parses into a ReturnValue,
            // otherwise a generic server-error toast.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(returnValue!=null){
                 ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }else{
               ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.jianma_ll_date:
                showDatePop(v);
                break;
            // These four ids live in the popup layout; note that six months maps to index 3 and
            // three months to index 2.
            case R.id.tv_year:
                getDate(0);
                break;
            case R.id.tv_six_month:
                getDate(3);
                break;
            case R.id.tv_three_month:
                getDate(2);
                break;
            case R.id.tv_month:
                getDate(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Index 0 starts at January 1 of this year, 1 at the first of this month (month not
     * zero-padded, so March gives year-3-01), 2 and 3 go back three or six months from today via
     * StringUtil.formatDate. The end is always today. Any other index leaves the previous begin
     * string and label but still re-fetches.
     */
    private void getDate(int index) {
        if (mDatePopupWindow != null) {
            mDatePopupWindow.dismiss();
        }
        endTimeStr = StringUtil.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (index == 0) {
            beginTimeStr = year + "-01-01";
            mTvJianmaDate.setText("本年度");
        } else if (index == 1) {
            int month = calendar.get(Calendar.MONTH) + 1;
            beginTimeStr = year + "-" + month + "-01";
            mTvJianmaDate.setText("本月");
        } else if (index == 2) {
            calendar.add(Calendar.MONTH, -3);
            beginTimeStr = StringUtil.formatDate(calendar.getTime());
            mTvJianmaDate.setText("近三个月");
        } else if (index == 3) {
            mTvJianmaDate.setText("近六个月");
            calendar.add(Calendar.MONTH, -6);
            beginTimeStr = StringUtil.formatDate(calendar.getTime());
        }
        mTvBeginDate.setText(beginTimeStr);
        mTvEndDate.setText(endTimeStr);

        loadDialog = DialogUtil.createLoadingDialog(MonthBusinessStaticsActivity.this, getString(R.string.wait));
        if (loadDialog != null && !MonthBusinessStaticsActivity.this.isFinishing()) {
            loadDialog.show();
        }
        getTurnoverStatistics();
    }
    private void showDatePop(View v) {

        View view = LayoutInflater.from(this).inflate(R.layout.ppw_month_statics_date_select, null);
        view.findViewById(R.id.tv_year).setOnClickListener(this);
        view.findViewById(R.id.tv_six_month).setOnClickListener(this);
        view.findViewById(R.id.tv_three_month).setOnClickListener(this);
        view.findViewById(R.id.tv_month).setOnClickListener(this);
        // Width is a quarter of the screen; the final true makes the popup focusable, and the
        // background drawable together with outside-touchable lets a tap outside close it.
        mDatePopupWindow = new PopupWindow(view, CommonUtil.getScreenWidth(this.getApplicationContext()) / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDatePopupWindow.setTouchable(true);
        mDatePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mDatePopupWindow.setOutsideTouchable(true);
        mDatePopupWindow.showAsDropDown(v);
    }
}
