/*
 * Shows a home dashboard with sales and stock money figures and four module tiles gated by a
 * stored permission list. onCreateView reads the permission JSON from shared preferences into
 * mList and binds the views. Each onResume then fires two independent server requests, and each
 * callback parses the first row of the returned "table" and writes rounded currency amounts into
 * its text views. A click on a module tile checks mList for a module name before starting the
 * matching activity, while the report tile opens without a check. The fragment must be attached to
 * a MainActivity, because that reference is the context for preferences, requests and toasts.
 */
package com.synetec.handscanner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjProduceIndexActivity;
import com.synetec.handscanner.hjui.report.HjReportIndexActivity;
import com.synetec.handscanner.hjui.stock.HjStorageIndexActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Popedomtable;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HjMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Dashboard figure views assigned in initView; the response callbacks write into them, so they
     * must be bound before onResume sends a request.
     */
    TextView mTvInventoryOccupancy;
    TextView tvScrapAmountMoney;
    TextView mTvTodayReceiveMoney;
    TextView mTvTodaySalesMoney;
    TextView mTvInventoryTurnoverRateMoney;
    TextView tvLastInventoryTurnoverRateMoney;
    SharedPreferences mSharedPreferences;
    /**
     * Module permissions parsed from preferences; it stays null when nothing usable is stored, and
     * then every gated tile is refused.
     */
    List<Popedomtable> mList;
    /**
     * Set only in onAttach when the host is a MainActivity; onCreateView dereferences it without a
     * check, so this fragment must be hosted by MainActivity.
     */
    MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hj_main2, null);
        // 模块权限
        mSharedPreferences = mainActivity.getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        if (!StringUtil.isEmpty(mSharedPreferences)) {
            String string = mSharedPreferences.getString("qpypopedomtablestr", "");
            // Empty text, or the literal text "null", is treated as no permissions and leaves
            // mList null.
            if (!StringUtil.isEmpty(string) && !StringUtil.isSame("null", string)) {
                mList = JsonUtil.toObjectList(string, Popedomtable.class);
            }
        }
        initView(view);
        return view;

    }


    // 请求接口
    private void requestData() {
        // The two requests are independent and either callback may finish first; each one fills
        // only its own pair of views.
        getSaleViewInfo();
        getStkMoneyViewInfo();
    }

    private void getStkMoneyViewInfo() {
        // Stock summary request; the caller identity (rent, chain, user and token) comes from
        // mUser, and GetStkMoneyViewInfoListener handles the reply.
        Paramats paramats = new Paramats("GetStkMoneyViewInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStkMoneyViewInfoListener(mainActivity));
        apiCaller2.entrace(Constant.getErpUrl(mainActivity), paramats, mainActivity, false);
    }


    /**
     * Handles the stock money reply; onResponseFailed leaves the stock views unchanged.
     */
    private class GetStkMoneyViewInfoListener extends DefaultHttpCallback {

        public GetStkMoneyViewInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // Only row 0 of "table" is read; an empty table leaves both views unchanged.
            List<Map<String, Object>> dataTableFieldValue = person.getDataTableFieldValue("table");
            if (dataTableFieldValue.size() > 0) {
                Map<String, Object> stringObjectMap = dataTableFieldValue.get(0);
                //库存资金占用
                if (!StringUtil.isEmpty(stringObjectMap.get("stockmoney"))) {

                    try {
                        // The amount is rounded to two places half-up and printed without an
                        // exponent. For example, "1234.565" shows "￥1234.57" and "1E+3" shows
                        // "￥1000.00". A value BigDecimal cannot parse falls to the catch and shows
                        // "￥0". A missing or empty key skips the block and keeps the earlier text.
                        BigDecimal decimal = new BigDecimal(stringObjectMap.get("stockmoney").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        mTvInventoryOccupancy.setText("￥" + decimal.toPlainString());
                    } catch (Exception e) {
                        mTvInventoryOccupancy.setText("￥" + 0);
                    }

                }
                //报废资金占用
                if (!StringUtil.isEmpty(stringObjectMap.get("stockfeipinamt"))) {
                    try {
                        // The scrap amount uses the same rounding and fallback as the stock amount
                        // above.
                        BigDecimal decimal = new BigDecimal(stringObjectMap.get("stockfeipinamt").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvScrapAmountMoney.setText("￥" + decimal.toPlainString());
                    } catch (Exception e) {
                        tvScrapAmountMoney.setText("￥" + 0);
                    }

                }

            }
        }

        @Override
        public void onResponseFailed(String result) {

        }
    }

    private void getSaleViewInfo() {
        // Sales summary request; it sends the same identity parameters as the stock request, plus
        // the iserp flag from mUser.
        Paramats paramats = new Paramats("GetSaleViewInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("iserp", mUser.isERP);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetSaleViewInfoListener(mainActivity));
        apiCaller2.entrace(Constant.getErpUrl(mainActivity), paramats, mainActivity, false);
    }

    private class GetSaleViewInfoListener extends DefaultHttpCallback {

        public GetSaleViewInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> dataTableFieldValue = person.getDataTableFieldValue("table");
            // Only the first row is used: monthsaleamt goes into mTvTodaySalesMoney and
            // monthbalance into mTvTodayReceiveMoney. Each uses two-place half-up rounding and
            // shows "￥0" for an unparsable value.
            if (dataTableFieldValue.size() > 0) {
                Map<String, Object> stringObjectMap = dataTableFieldValue.get(0);
                //本月销售
                if (!StringUtil.isEmpty(stringObjectMap.get("monthsaleamt"))) {

                    try {
                        BigDecimal decimal = new BigDecimal(stringObjectMap.get("monthsaleamt").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        mTvTodaySalesMoney.setText("￥" + decimal.toPlainString());
                    } catch (Exception e) {
                        mTvTodaySalesMoney.setText("￥" + 0);
                    }

                }
                //本月回款
                if (!StringUtil.isEmpty(stringObjectMap.get("monthbalance"))) {
                    try {
                        BigDecimal decimal = new BigDecimal(stringObjectMap.get("monthbalance").toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        mTvTodayReceiveMoney.setText("￥" + decimal.toPlainString());
                    } catch (Exception e) {
                        mTvTodayReceiveMoney.setText("￥" + 0);
                    }

                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the body is parsed as a ReturnValue and its Message is toasted; if
            // parsing yields null, the generic server error string is shown instead.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(mainActivity, person.Message);
            } else {
                ToastUtil.showToast(mainActivity, getString(R.string.server_error));
            }
        }
    }

    /**
     * Binds the figure views and wires the four module tiles and the menu button to onClick; the
     * back button is hidden and the menu button is made visible.
     */
    private void initView(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText("汽配云助手");
        mTvTodaySalesMoney = (TextView) view.findViewById(R.id.tv_today_sales_money);
        mTvTodayReceiveMoney = (TextView) view.findViewById(R.id.tv_today_receive_money);
        mTvInventoryOccupancy = (TextView) view.findViewById(R.id.tv_inventory_occupancy_money);
        tvScrapAmountMoney = (TextView) view.findViewById(R.id.tv_scrap_amount_money);
        mTvInventoryTurnoverRateMoney = (TextView) view.findViewById(R.id.tv_inventory_turnover_rate_money);
        tvLastInventoryTurnoverRateMoney = (TextView) view.findViewById(R.id.tv_last_inventory_turnover_rate_money);
        RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        RelativeLayout rlMine = (RelativeLayout) view.findViewById(R.id.rl_mine);
        LinearLayout lvInventoryManagement = (LinearLayout) view.findViewById(R.id.lv_inventory_management);
        LinearLayout lyProcurementPlatform = (LinearLayout) view.findViewById(R.id.ly_procurement_platform);
        LinearLayout lySales = (LinearLayout) view.findViewById(R.id.ly_sales);
        LinearLayout lyReport = (LinearLayout) view.findViewById(R.id.ly_report);
        lvInventoryManagement.setOnClickListener(this);
        lyProcurementPlatform.setOnClickListener(this);
        lySales.setOnClickListener(this);
        lyReport.setOnClickListener(this);
        rlMine.setVisibility(View.VISIBLE);
        rlBack.setVisibility(View.GONE);
        rlMine.setOnClickListener(this);


    }

    // 权限列表中是否有指定模块
    private boolean hasModulePopedom(List<Popedomtable> list, String moduleName) {
        if (list != null && list.size() > 0) {
            for (Popedomtable popedomtable : list) {
                if (StringUtil.isSame(moduleName, popedomtable.modulename)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //库存管理
            case R.id.lv_inventory_management:
                // A refused tile shows the no-permission toast and breaks out of the switch; the
                // click is still tracked below.
                if (!hasModulePopedom(mList, "库存")) {
                    ToastUtil.showToast(mainActivity, "您没有这权限");
                    break;
                }
                startActivity(new Intent(getActivity(), HjStorageIndexActivity.class));
                break;
            //采购平台
            case R.id.ly_procurement_platform:
                if (!hasModulePopedom(mList, "采购")) {
                    ToastUtil.showToast(mainActivity, "您没有这权限");
                    break;
                }
                startActivity(new Intent(getActivity(), HjProduceIndexActivity.class));
                break;
            //销售
            case R.id.ly_sales:
                if (!hasModulePopedom(mList, "销售")) {
                    ToastUtil.showToast(mainActivity, "您没有这权限");
                    break;
                }
                startActivity(new Intent(getActivity(), HjSaleIndexActivity.class));
                break;
            //报表分析
            case R.id.ly_report:
                // The report tile has no permission check and always opens HjReportIndexActivity.
                startActivity(new Intent(getActivity(), HjReportIndexActivity.class));
                break;
            //菜单
            case R.id.rl_mine:
                // The null check keeps a menu click from failing when the host is not a
                // MainActivity.
                if (mainActivity != null) {
                    mainActivity.showMenu();
                }

                break;

        }
        // Runs after the switch for every click, including refused ones, because each case ends
        // with break rather than return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public void onResume() {
        // Requests are sent on every resume, so returning from a module screen refreshes both
        // panels.
        super.onResume();
        requestData();
    }
}
