/*
 * Shows today's balanced sales summary rows from a single server request and hands the tapped row
 * back to the calling screen. onCreate builds the list around the shared mData list and adapter,
 * then loadData fills them. A tap puts the chosen CashierOrderBean in the result intent under
 * DATA_KEY, sets RESULT_OK and closes the screen.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.TodayOrderAdapter;
import com.synetec.handscannerupdate.mymodle.CashierOrderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TodayOrderActivity extends BaseActivity {

    private ListView lv;
    private ArrayList<CashierOrderBean> mData;
    private TodayOrderAdapter mAdapter;
    /**
     * Extra key under which the picked CashierOrderBean is returned to the caller.
     */
    public final static String DATA_KEY = "DATA_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_order);
        // initView must run first, because the response handler started by loadData appends to
        // mData and notifies mAdapter, and both are created in initView.
        initView();
        loadData();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收款金额");
        lv = (ListView) findViewById(R.id.lv);
        mData = new ArrayList<>();
        lv.setAdapter(mAdapter = new TodayOrderAdapter(TodayOrderActivity.this, mData));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reuses the launching intent as the result intent, so the caller gets back the
                // extras it sent plus the chosen row.
                Intent intent = TodayOrderActivity.this.getIntent();
                // Position i is used directly as an index into mData, which lines up only while
                // the list has no header rows.
                intent.putExtra(DATA_KEY,mData.get(i));
                setResult(RESULT_OK,intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void loadData() {
        showLoadDialog();
        // Names the server action and scopes the request to the user's rent id; rent and chain ids
        // are also sent as parameters.
        Paramats pt = new Paramats("ScanGatheringAction.GetTodayBalancedSalesSummy", mUser.rentid);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String body) {
                dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(body, ReturnValue.class);
                List<CashierOrderBean> list = rv.getPersons("data", CashierOrderBean.class);
                // A null or empty result leaves the list as it is, so the screen stays blank with
                // no message.
                if (!(list == null || list.size() <= 0)) {
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseFailed(String errorMessage) {
                dismissLoadDialog();
                // The error text is parsed as ReturnValue JSON, and a toast appears only when
                // parsing yields an object.
                ReturnValue rv = MyGsonUtils.parseJSON(errorMessage, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(rv.Message));
                }
            }
        }).entrace(Constant.getErpUrl(this), pt, this, false);
    }

}
