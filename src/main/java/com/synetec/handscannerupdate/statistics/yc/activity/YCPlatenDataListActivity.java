/*
 * Lists the BOM entries that match a search and opens the detail screen for the entry the user
 * taps. The three search values arrive in the intent as searchList. initView sends them to the ERP
 * endpoint, and the callback fills mList, which the list adapter displays. Tapping a row passes
 * that YCPlatenDataListModle on to YCPlatenDataInfoListActivity.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.YCPlatenDataModle;
import com.synetec.handscannerupdate.statistics.yc.adapter.YCPlatenDataListAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YCPlatenDataListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    //初始化控件
    ListView lv;

    YCPlatenDataListAdapter ycPlatenDataListAdapter;

    /**
     * Read from the intent in onCreate. It must hold at least three YCPlatenDataModle items in
     * this order: engine number, material number, material name. Otherwise the request below fails
     * with an index or cast exception.
     */
    List<Object> searchList;

    /**
     * Declared as Object but filled only with YCPlatenDataListModle rows, which onItemClick
     * depends on when it casts.
     */
    List<Object> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycplaten_data_list);
        searchList = (List<Object>) this.getIntent().getSerializableExtra("searchList");
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("玉柴EPC查询");
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        lv.setOnItemClickListener(this);
        ycPlatenDataListAdapter = new YCPlatenDataListAdapter(this, mList);
        lv.setAdapter(ycPlatenDataListAdapter);
        getProductActionGetYuChaiBomList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is passed on as a serializable extra; the detail screen reads it back with the
        // key "ycPlatenDataListModle".
        YCPlatenDataListModle modle = (YCPlatenDataListModle) mList.get(position);
        Intent intent = new Intent(this, YCPlatenDataInfoListActivity.class);
        intent.putExtra("ycPlatenDataListModle", modle);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    protected void getProductActionGetYuChaiBomList()  {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetYuChaiBomList", mUser.rentid);
        // Each parameter is taken from the message field of the search item at a fixed position,
        // so the order of searchList matters.
        paramats.setParameter("engineNum", ((YCPlatenDataModle) searchList.get(0)).message);
        paramats.setParameter("matNum", ((YCPlatenDataModle) searchList.get(1)).message);
        paramats.setParameter("matName", ((YCPlatenDataModle) searchList.get(2)).message);
        new ApiCaller2(new YCPlatenDataListActivity.GetProductActionGetYuChaiBomList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductActionGetYuChaiBomList extends DefaultHttpCallback {
        public GetProductActionGetYuChaiBomList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            // Cleared before parsing, so a failed parse leaves the list empty rather than showing
            // an earlier result.
            mList.clear();
            if (returnValue != null) {
                try {
                    YCPlatenDataListModle ycBomListInfoEntity = returnValue.getPerson("ycBomListInfoEntity", YCPlatenDataListModle.class);
                    // ycBomListInfoEntity.data is a JSON string whose bom_list field is another
                    // JSON string, so two parses are needed. If bom_list is missing, the parse
                    // yields null, addAll throws, and the catch shows the error text as a toast.
                    List<YCPlatenDataListModle> dataListModle = JSON.parseArray(JSON.parseObject(ycBomListInfoEntity.data, YCPlatenDataListModle.class).bom_list, YCPlatenDataListModle.class);
                    mList.addAll(dataListModle);
                } catch (Exception e) {
                    ToastUtil.showmToast(YCPlatenDataListActivity.this, e.toString());
                }
                ycPlatenDataListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            // The server's own message is shown when the response can be read; otherwise a generic
            // server-error string is shown. Either way the list is then emptied.
            if (returnValue != null) {
                ToastUtil.showToast(YCPlatenDataListActivity.this, returnValue.Message);

            } else {
                ToastUtil.showToast(YCPlatenDataListActivity.this, getString(R.string.server_error));
            }
            mList.clear();
            ycPlatenDataListAdapter.notifyDataSetChanged();
        }
    }

}
