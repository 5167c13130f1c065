/*
 * Shows the add-alliance screen, whose list rows and distance popup are filled from lists of empty
 * strings, so only the row counts are set here. Tapping the distance label opens a 100 dp wide
 * dropdown under it, tapping a row opens a centered text-entry dialog, and the back area finishes
 * the activity. Every click and item click is also reported to the Sensors Data auto-track helper
 * after it is handled.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.AddSupplyChainAdapt;
import com.synetec.handscanner.manage.adapt.AddChainSupplyAdapt;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description:添加供应商
 */
public class AddChainSupplierActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up every view by id, so the layout must be set first.
        setContentView(R.layout.activity_add_chain_supplier);
        initView();

    }

    private void initView() {
        findViewById(R.id.tv_distance).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("添加联盟商");
        EditText et_shuru = (EditText) findViewById(R.id.et_shuru);
        Button bn_search = (Button) findViewById(R.id.bn_search);
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        // Three empty strings give the adapter three rows; what each row shows depends on
        // AddChainSupplyAdapt.
        List<Object> lists = new ArrayList<>();
        lists.add("");
        lists.add("");
        lists.add("");
        AddChainSupplyAdapt addChainSupplyAdapt = new AddChainSupplyAdapt(this, lists);
        lv_list.setAdapter(addChainSupplyAdapt);
        // Row taps go to onItemClick, which opens the dialog.
        lv_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_distance://距离
                showPopuWindow(view);
                break;
            case R.id.rl_back:
                finish();
                break;

        }
        // Tracking runs after the switch for every view routed here, including the back tap that
        // has just called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showPopuWindow(View view) {
        View inflate = getLayoutInflater().inflate(R.layout.ppw_all_chain, null);
        ListView lv_all_chain = (ListView) inflate.findViewById(R.id.lv_all_chain);
        // Four empty strings give the popup four rows.
        List<Object> lists = new ArrayList<>();
        lists.add("");
        lists.add("");
        lists.add("");
        lists.add("");
        AddSupplyChainAdapt addSupplyChainAdapt = new AddSupplyChainAdapt(this, lists);
        lv_all_chain.setAdapter(addSupplyChainAdapt);
        // The popup is a fixed 100 dp wide, converted to pixels, and as tall as its content.
        int width = CommonUtil.dip2px(this, 100);
        PopupWindow popupWindow = new PopupWindow(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Giving the window a background, even a transparent one, is what lets older Android
        // versions dismiss it on an outside touch together with the two flags above.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored directly below the tapped view with no x or y offset.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void initDialog(int type) {
        // Each call builds a fresh dialog from dlg_contract_application using the alertView2
        // style.
        final Dialog applyDialog = new Dialog(this, R.style.alertView2);
        LayoutInflater inflater = LayoutInflater.from(this);
        View applylayout = inflater.inflate(R.layout.dlg_contract_application, null);
        EditText et_contract_apply = (EditText) applylayout.findViewById(R.id.et_contract_apply);
        TextView tv_ok = (TextView) applylayout.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) applylayout.findViewById(R.id.tv_cancle);
        // OK and cancel both just dismiss the dialog and then report the click.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != applyDialog) {
                    applyDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final Window window = applyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // The content is set after show, and the window size after that, so the width below
        // applies to the window as it is displayed.
        applyDialog.show();
        applyDialog.setContentView(applylayout);
        // The width is the screen width minus 16 dp, which with center gravity leaves 8 dp on each
        // side; if 16 dp is 48 px, a 1080 px screen gives 1032 px.
        int pxw = CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16);
        window.setLayout(pxw, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside also closes the dialog, in addition to OK and cancel.
        applyDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes the tapped row position as the dialog type, then reports the item click.
        initDialog(i);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
