/*
 * Sales sub-menu screen. onCreate loads the module permission list from shared preferences, then
 * binds a back button and two tiles. Each tile click checks the list for a module name, then
 * either opens the sales cart or sales return screen or shows a no-permission toast. Permission
 * loading and lookup work as in HjMainFragment and read the same preference file and key.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Popedomtable;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HjSaleIndexActivity extends BaseActivity implements View.OnClickListener {

    SharedPreferences mSharedPreferences;
    List<Popedomtable> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_index);
        // initData runs before initView, so mList is settled before any click can arrive.
        initData();
        initView();
    }

    //初始化数据
    private void initData() {
        // 模块权限
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        if (!StringUtil.isEmpty(mSharedPreferences)) {
            String string = mSharedPreferences.getString("qpypopedomtablestr", "");
            // Empty text, or the literal "null", leaves mList null, and then every tile check
            // fails.
            if (!StringUtil.isEmpty(string) && !StringUtil.isSame("null", string)) {
                mList = JsonUtil.toObjectList(string, Popedomtable.class);
            }
        }
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("销售");
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        LinearLayout lySalesTrolley = (LinearLayout) findViewById(R.id.ly_sales_trolley);
        LinearLayout lySalesReturn = (LinearLayout) findViewById(R.id.ly_sales_return);
        lySalesTrolley.setOnClickListener(this);
        lySalesReturn.setOnClickListener(this);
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
            //返回
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_sales_trolley:
                // The cart tile needs its own module entry, separate from the one checked on the
                // main screen; both must be present to reach MarketCatActivity through these
                // screens.
                if (!hasModulePopedom(mList, "销售手推车")) {
                    ToastUtil.showToast(this, "您没有这权限");
                    break;
                }
                startActivity(new Intent(this, MarketCatActivity.class));
                break;
            case R.id.ly_sales_return:
                if (!hasModulePopedom(mList, "销售退货")) {
                    ToastUtil.showToast(this, "您没有这权限");
                    break;
                }
                startActivity(new Intent(this, HjSalesReturnActivity.class));
                break;
        }
        // Tracked for every click, including refused ones, because each case ends with break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
