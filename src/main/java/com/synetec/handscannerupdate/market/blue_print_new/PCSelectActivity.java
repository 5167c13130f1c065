/*
 * Lets the user pick one network PC printer from a list fetched by BillsAndWifiPrintModel, and
 * returns its MAC, remark and company id to the caller. initView loads the list asynchronously
 * into mList, which the adapter displays. The confirm button then scans the isSelect flags of
 * those items to find the choice.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.adapter.PCSelectAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.modle.PCSelectBean;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe PC选择
 */
public class PCSelectActivity extends BaseActivity implements View.OnClickListener {
    PCSelectAdapter pcSelectAdapter;
    RecyclerView rv;
    /**
     * Shared with PCSelectAdapter and refilled in place by the fetch callbacks, so the adapter
     * keeps the same list reference.
     */
    List<PCSelectBean> mList = new ArrayList<>();
    BillsAndWifiPrintModel billsAndWifiPrintModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcselect);
        initView();
    }

    public void initView() {
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
        //标题
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.str_print_pc_name));
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        pcSelectAdapter = new PCSelectAdapter(this, mList);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setAdapter(pcSelectAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawableh = getResources().getDrawable(R.drawable.rv_list_divider_h10);
        itemDecoration.setDrawable(drawableh);
        rv.addItemDecoration(itemDecoration);
        
        // On success the list is replaced with the fetched tables. On failure it is emptied, so no
        // entries from an earlier fetch stay visible.
        billsAndWifiPrintModel.getCompanyActionGetMacConfigInfo(this, new BillsAndWifiPrintCallback.IGetMacConfigInfoSucess() {
            @Override
            public void sucess(List<PCSelectBean> tables) {
                mList.clear();
                mList.addAll(tables);
                pcSelectAdapter.notifyDataSetChanged();

            }

            @Override
            public void failue() {
                mList.clear();
                pcSelectAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ok:
                // Only the first selected item is considered. If its MAC is empty the activity
                // stops with a toast and returns no result; otherwise its values go back under
                // mac, remark and mac_xid, and the loop breaks.
                boolean isSelect = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        isSelect = true;
                        if (StringUtil.isEmpty(mList.get(i).mac)) {
                            ToastUtil.showmToast(this, "mac地址不能为空！");
                            // Tracked here because the return skips the tracking call at the end
                            // of the method.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("mac", mList.get(i).mac);
                        intent.putExtra("remark", mList.get(i).remark);
                        intent.putExtra("mac_xid", mList.get(i).companyid);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
                // If nothing is selected, the activity stays open and shows a toast.
                if (!isSelect)
                    ToastUtil.showmToast(this, "还未选择任何的网络打印机");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
