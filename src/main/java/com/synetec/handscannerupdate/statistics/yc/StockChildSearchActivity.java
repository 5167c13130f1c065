/*
 * Lets the user pick a subsidiary warehouse and enter a drawing number (plus an optional product
 * name), then opens StockChildInfoActivity with them. Loading the warehouse choices takes two
 * requests. The company request's success callback passes its rows into the stock-code request.
 * That callback then keeps only the warehouses whose codes appear on the first company row. The
 * filtered list and stock_code are shared state, written by the callbacks and the chooser popup
 * and read by the search button.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.StockChildSearchModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 子公司库存查询
 */
public class StockChildSearchActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_unit,tv_sure;
    EditText et_drawno,et_prodName;
    /**
     * Warehouses whose stock_code appears in the company's stockorgcode list, rebuilt on each
     * stock-code response; its indexes line up with listStocksMaps.
     */
    List<StockChildSearchModle> listStocks = new ArrayList<>();
    /**
     * Names shown in the chooser popup, filled in the same order as listStocks so that a picked
     * index selects the matching warehouse.
     */
    List<Object> listStocksMaps = new ArrayList<>();
    /**
     * Code of the selected warehouse; it stays empty until a lone match is auto-selected or the
     * user picks one from the chooser.
     */
    String stock_code = "";
    /**
     * True until the first stock-code response is handled; that first response never opens the
     * chooser.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_stock_child_search);
        super.onCreate(bundle);
        initView();
    }

    public void initView(){
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("子公司库存");
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_drawno = (EditText)findViewById(R.id.et_drawno);
        et_prodName = (EditText)findViewById(R.id.et_prodName);

        tv_sure.setText("库存查询");
        tv_sure.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Starts the load chain at once so that a single matching warehouse can be preselected
        // before the user taps anything.
        getCompanyActionGetSimpleComOrg();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_unit:
                // Each tap reruns both requests, so the chooser is built from a fresh response
                // rather than from the current listStocks.
                getCompanyActionGetSimpleComOrg();
                break;

            case R.id.tv_sure:
                // The checks run in order: empty drawing number, then fewer than four characters,
                // then no usable warehouse code; each failure shows a toast, records the click and
                // returns before the intent is built.
                if (StringUtil.isEmpty(et_drawno.getText().toString())){
                    ToastUtil.showToast(StockChildSearchActivity.this, "图号不能为空哦!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (et_drawno.getText().toString().length()<4){
                    ToastUtil.showToast(StockChildSearchActivity.this, "图号至少输入四位数!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes only when stock_code parses to a value above zero, so a search needs a
                // warehouse code set by one of the callbacks.
                if (MyIntegerUtils.parseDouble(stock_code) <= 0) {
                    ToastUtil.showToast(StockChildSearchActivity.this, "请选择子公司单位!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The unit label's text becomes the detail screen's title, so it should already
                // show the chosen warehouse name.
                intent = new Intent(this,StockChildInfoActivity.class);
                intent.putExtra("drawno",et_drawno.getText().toString());
                intent.putExtra("prodName",et_prodName.getText().toString());
                intent.putExtra("title",tv_unit.getText().toString());
                intent.putExtra("stock_code",stock_code);
                break;

            case R.id.rl_back:
                finish();
                break;

        }
        // Only the search branch sets intent; back and unit taps reach here with it still null.
        if (intent != null) {
            startActivity(intent);
        }
        // Records the click for every path that reaches the end; the early returns above record it
        // themselves, so each tap is counted once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取当前母子公司
    public void getCompanyActionGetMyBelongSubsidiary() {
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.GetMyBelongSubsidiary", mUser.rentid);
        paramats.setParameter("companyId",mUser.xpartscompanyid);

        ApiCaller2 api = new ApiCaller2(new getCompanyActionGetMyBelongSubsidiary(this));

        String url = "https://data.service.example/appservice.asmx/";
        api.entrace(url, paramats, this, false);
    }

    // 获取当前公司所有子公司信息
    public void getCompanyActionGetSimpleComOrg() {
        showLoadDialog();
        // Asks for the company rows under the user's tenant and company id; the callback forwards
        // them to the stock-code request.
        Paramats paramats = new Paramats("CompanyAction.GetSimpleComOrg", mUser.rentid);
        paramats.setParameter("companyId",mUser.xpartscompanyid);

        ApiCaller2 api = new ApiCaller2(new GetCompanyActionGetSimpleComOrg(this));

        String url = "https://data.service.example/appservice.asmx/";
        api.entrace(url, paramats, this, false);
    }

    // 获取子公司仓库信息
    public void getDmsEpcActionGetEbsSubStockCodes(List<Map<String, Object>> list) {
        showLoadDialog();
        // No company parameter is sent; the match against the company's stockorgcode happens in
        // the callback, using the rows captured below.
        Paramats paramats = new Paramats("DmsEpcAction.GetEbsSubStockCodes", mUser.rentid);

        ApiCaller2 api = new ApiCaller2(new GetDmsEpcActionGetEbsSubStockCodes(this,list));

        String url = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        api.entrace(url, paramats, this, false);
    }

    private class getCompanyActionGetMyBelongSubsidiary extends DefaultHttpCallback {
        public getCompanyActionGetMyBelongSubsidiary(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            List<Map<String, Object>> persons = mReturnVal.getDataTableFieldValue("dtCompany");
            if (persons == null || persons.size() == 0) {
                return;
            }
            tv_unit.setText(persons.get(0).get("companyname") != null ? persons.get(0).get("companyname").toString() : "");
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnVal != null) {
                ToastUtil.showToast(StockChildSearchActivity.this, mReturnVal.Message);
            }else{
                ToastUtil.showToast(StockChildSearchActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * On non-empty dtCompany rows this callback chains into the stock-code request, passing the
     * rows along; its loading dialog is dismissed first and the next request shows its own.
     */
    private class GetCompanyActionGetSimpleComOrg extends DefaultHttpCallback {
        public GetCompanyActionGetSimpleComOrg(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            if (mReturnVal!=null){
                List<Map<String, Object>> persons = mReturnVal.getDataTableFieldValue("dtCompany");
                if (persons == null || persons.size() == 0) {
                    ToastUtil.showToast("未获取到任何子公司单位数据！");
                    return;
                }
                getDmsEpcActionGetEbsSubStockCodes(persons);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnVal != null) {
                ToastUtil.showToast(StockChildSearchActivity.this, mReturnVal.Message);
            }else{
                ToastUtil.showToast(StockChildSearchActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetDmsEpcActionGetEbsSubStockCodes extends DefaultHttpCallback {
        /**
         * Company rows from the previous response; only the first row's stockorgcode is used.
         */
        List<Map<String, Object>> list;
        public GetDmsEpcActionGetEbsSubStockCodes(Context context,List<Map<String, Object>> list) {
            super(context);
            this.list = list;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            // Both lists are cleared before any early return, so an empty or unusable response
            // leaves no stale choices behind.
            listStocks.clear();
            listStocksMaps.clear();
            if (mReturnVal!=null){
                // Warehouse rows come from the response's dt table, each carrying stock_code and
                // stock_name.
                List<StockChildSearchModle> stocks = mReturnVal.getPersons("dt",StockChildSearchModle.class);
                if (stocks == null || stocks.size() == 0) {
                    ToastUtil.showToast("未获取到任何子公司单位数据！");
                    return;
                }
                if (list ==null || list.size() == 0){
                    ToastUtil.showToast("未获取到任何子公司单位数据！");
                    return;
                }
                Map<String, Object> map = list.get(0);
                String stockCodes = "";
                if (map.get("stockorgcode") != null) {
                    stockCodes = map.get("stockorgcode").toString();
                }
                if (StringUtil.isEmpty(stockCodes)){
                    ToastUtil.showToast("未获取到任何子公司单位数据！");
                    return;
                }
                String[] stockCodeArr;
                // A string without commas becomes a one-element array; with commas, "101,205"
                // yields {"101","205"}.
                if (stockCodes.contains(",")){
                    stockCodeArr = stockCodes.split(",");
                }else {
                    stockCodeArr = new String[]{stockCodes};
                }

                // The outer loop runs over codes, so listStocks follows stockorgcode order: codes
                // "101,205" against dt rows 205, 300, 101 give [101, 205]. A repeated code, or one
                // matching several dt rows, adds each match.
                for (int i = 0; i < stockCodeArr.length; i++) {
                    for (int j = 0; j < stocks.size(); j++) {
                        if (StringUtil.isSame(stockCodeArr[i], stocks.get(j).stock_code)) {
                           listStocks.add(stocks.get(j));
                        }
                    }
                }
                // On the first load no toast or popup appears. Exactly one match is shown and
                // selected, while zero or several matches leave the label and stock_code unchanged
                // until the user taps the unit field.
                if (isFirst){
                    isFirst = false;
                    if (listStocks.size() == 1){
                        tv_unit.setText(listStocks.get(0).stock_name);
                        stock_code = listStocks.get(0).stock_code;
                    }
                }else{
                    // Later loads report an empty match list with a toast and otherwise open the
                    // chooser with names in listStocks order.
                    if (listStocks.size() == 0){
                        ToastUtil.showToast("未获取到任何子公司单位数据！");
                        return;
                    }
                    for (int i = 0;i<listStocks.size();i++){
                        listStocksMaps.add(listStocks.get(i).stock_name);
                    }
                    new SelectPicPopupWindow03(StockChildSearchActivity.this, 56, listStocksMaps, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object results) {
                            // The popup returns the picked row index, which indexes listStocks
                            // directly because listStocksMaps was filled in the same order.
                            int i = (int) results;
                            tv_unit.setText(listStocks.get(i).stock_name);
                            stock_code = listStocks.get(i).stock_code;
                        }
                    }).showAtLocation(tv_unit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // All three callbacks handle failure the same way: they show the server's Message when
            // the body parses, and a generic server-error string otherwise.
            ReturnValue mReturnVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnVal != null) {
                ToastUtil.showToast(StockChildSearchActivity.this, mReturnVal.Message);
            }else{
                ToastUtil.showToast(StockChildSearchActivity.this, getString(R.string.server_error));
            }
        }
    }
}
