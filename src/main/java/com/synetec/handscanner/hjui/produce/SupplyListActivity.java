/*
 * Shows a supplier list screen with a + header button that drops down a popup offering two ways to
 * add a supplier. One onClick serves the header, the back button and both popup rows. The popup
 * rows dismiss the window held in mPw before starting AddSupplyActivity or
 * AddChainSupplierActivity. Tapping any list row opens SupplyInfoActivity.
 */
package com.synetec.handscanner.hjui.produce;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.SupplyItemAdapt;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商列表
 */

public class SupplyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Latest popup, null until the + button is first tapped, hence the null checks before dismiss;
     * each tap creates a new window.
     */
    PopupWindow mPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
        rl_change_content.setVisibility(View.VISIBLE);
        rl_change_content.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_change_content)).setText("+");
        ((TextView) findViewById(R.id.tv_title)).setText("供应商");

        EditText et_shuru = (EditText)findViewById(R.id.et_shuru);
        Button bn_search = (Button)findViewById(R.id.bn_search);
        ListView lv_list = (ListView)findViewById(R.id.lv_list);
        // The adapter is given three empty-string items.
        List<Object> mObj = new ArrayList<>();
        mObj.add("");
        mObj.add("");
        mObj.add("");
        lv_list.setAdapter(new SupplyItemAdapt(this, mObj));
        lv_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                showPopuWindow(v);
                break;
            case R.id.ly_new_add_suply:
                if(mPw != null){
                    mPw.dismiss();
                }
                startActivity(new Intent(this, AddSupplyActivity.class));
                break;
            case R.id.ly_add_chain:
                if(mPw != null){
                    mPw.dismiss();
                }
                startActivity(new Intent(this, AddChainSupplierActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPopuWindow(View v){
        View mContentView = getLayoutInflater().inflate(R.layout.ppw_add_supply, null);
        LinearLayout ly_new_add_suply = (LinearLayout)mContentView.findViewById(R.id.ly_new_add_suply);
        LinearLayout ly_add_chain = (LinearLayout)mContentView.findViewById(R.id.ly_add_chain);
        mPw = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches plus focus let a tap outside close the popup; ColorDrawable(0) is a
        // fully transparent background.
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setBackgroundDrawable(new ColorDrawable(0));
        // Drops below the + button with no offset.
        mPw.showAsDropDown(v, 0, 0);
        // Both rows route back to this activity's onClick, which handles their ids.
        ly_new_add_suply.setOnClickListener(this);
        ly_add_chain.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not used: every row opens the same screen with no extras.
        Intent intent = new Intent(this, SupplyInfoActivity.class);
        startActivity(intent);
        // The tap is reported to analytics after the screen is started.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
