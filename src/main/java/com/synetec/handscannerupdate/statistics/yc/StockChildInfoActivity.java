/*
 * Shows the sub-warehouse stock rows for one part. It reads the drawing number, product name,
 * title and stock_code from the launching Intent, sets up the list, then requests
 * VendorAction.GetSubsidiaryStocks from the ERP endpoint. The response callback refills mList and
 * refreshes StockChildInfoRVAdapter, which reads the same list object. A loading dialog is shown
 * before the request and dismissed in both the success and the failure callback.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class StockChildInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    StockChildInfoRVAdapter  stockChildInfoAdapter;
    /**
     * Shared with the adapter by reference; the callbacks clear and refill this same instance
     * instead of replacing it, so the adapter always sees the current rows.
     */
    List<Object > mList=new ArrayList<>();
    String drawno;
    String prodName;
    String  title;
    String  stock_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stock_child_info);
        // Binding must come before initRV, since rv is injected here and is null until then.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        drawno=getIntent().getStringExtra("drawno");
        prodName=getIntent().getStringExtra("prodName");
        title=getIntent().getStringExtra("title");
        stock_code=getIntent().getStringExtra("stock_code");
        // initRV runs before initView because initView sends the request whose callback notifies
        // stockChildInfoAdapter.
        initRV();
        initView();
    }

    //初始化
    public void  initView(){
        TextView tv_title=(TextView)findViewById(butterknife.R.id.title);
        tv_title.setText(title);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        // The header title and back button use ids from other modules' resources; the search area
        // is hidden on this screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        getVendorActionGetSubsidiaryStocks();
    }
    public void  initRV(){
        stockChildInfoAdapter=new StockChildInfoRVAdapter(this,mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(stockChildInfoAdapter);
        ComMethodHelper.setRvLayoutManager(this,rv);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(itemDecoration);
    }
    /**配件 根据供应商查询明细*/
    public void  getVendorActionGetSubsidiaryStocks(){
        showLoadDialog();
        // The request carries the method name and mUser.rentid, then drawingNo, prodName,
        // companyId taken from mUser.xpartscompanyid, and subVendorOrgCode taken from the
        // stock_code extra.
        Paramats paramats=new Paramats("VendorAction.GetSubsidiaryStocks",mUser.rentid);
        paramats.setParameter("drawingNo",drawno);
        paramats.setParameter("prodName",prodName);
        paramats.setParameter("companyId",mUser.xpartscompanyid);
        paramats.setParameter("subVendorOrgCode",stock_code);
        new ApiCaller2(new GetVendorActionGetSubsidiaryStocks(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==com.mj_library.R.id.rl_back){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //配件 根据供应商查询明细
    private class GetVendorActionGetSubsidiaryStocks extends DefaultHttpCallback {
        public GetVendorActionGetSubsidiaryStocks(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            mList.clear();
            // Rows are read from the "dt" field of the response. A null or empty result leaves the
            // list empty after the clear above, so rows from an earlier load never linger.
            List<StockChildInfoModle > list=person.getPersons("dt",StockChildInfoModle.class);
            if(list!=null&&list.size()!=0){
                mList.addAll(list);
            }
            stockChildInfoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // A toast with the server's Message appears only when a body was returned and parsed;
            // otherwise the failure shows only as an emptied list.
            if (result != null && person != null) {
                ToastUtil.showToast(StockChildInfoActivity.this, person.Message);
            }
            // Clearing on failure removes rows from any earlier load instead of leaving them
            // beside the error.
            mList.clear();
            stockChildInfoAdapter.notifyDataSetChanged();
        }
    }
}
