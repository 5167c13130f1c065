/*
 * Keeps a list of network printers (name, IP, port, font name), stored as JSON under the
 * preference key WIFILIST_TSC. initDatas loads the stored list into wifis before initView hands
 * that list to WifiAdapter. The dialog built by showAddWifiDialog and lisnerItemWifi appends a
 * checked entry, and onItemClick marks one entry as selected. Both changes write the whole list
 * back, so after an add or a selection the stored JSON matches wifis.
 */
package com.synetec.handscannerupdate.market.print.tsc_30;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.WifiAdapter;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TSCPrintDeviceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView lv;
    WifiAdapter wifiAdapter;
    /**
     * Backing list of the adapter; initDatas may replace it with a newly parsed list, so it has to
     * run before the adapter is created.
     */
    List<WifiPrintModle> wifis = new ArrayList<>();
    SharedPreferencesHelper sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tscprint_device);
        sp = new SharedPreferencesHelper(this);
        // initDatas must come before initView: it can swap wifis for a new list object, and the
        // adapter keeps the list it is given, so reversing the order would leave the adapter on
        // the old empty list.
        initDatas();
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("打印机设置");
        lv = findViewById(com.mj_library.R.id.lv);
        lv.setOnItemClickListener(this);
        wifiAdapter = new WifiAdapter(this, wifis);
        wifiAdapter.getTopParamt(2);
        lv.setAdapter(wifiAdapter);
        findViewById(R.id.tv_addWifiPrint).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_addWifiPrint:
                showAddWifiDialog();
                break;

        }
        // Every click is reported to the analytics tracker, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initDatas() {
        //如果存在历史打印机和已连接的打印机
        if (!"".equals(sp.getString("WIFILIST_TSC"))) {
            wifis.clear();
            // Replaces the list with the one parsed from the stored JSON; the key and element type
            // must match what the add and select handlers write.
            wifis = new Gson().fromJson(sp.getString("WIFILIST_TSC"), new TypeToken<List<WifiPrintModle>>() {
            }.getType());
        }
    }

    public void showAddWifiDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_add_wifi, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Shows the dialog only when it is not already up and the activity is not finishing, so no
        // window is opened for an activity that is going away.
        if (!dialog.isShowing() && !TSCPrintDeviceActivity.this.isFinishing()) {
            dialog.show();
        }

        lisnerItemWifi(dialogView, dialog);
        // The width is applied after show() as 0.9 of the display width, e.g. a 1080 px display
        // gives a 972 px dialog.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Wires the add-printer dialog: the font row is made visible, the port is preset and locked,
     * OK checks and saves the entry, and Cancel only dismisses.
     */
    public void lisnerItemWifi(View dialogView, final Dialog dialog) {
        final EditText et_name = dialogView.findViewById(R.id.et_name);
        final EditText et_ip = dialogView.findViewById(R.id.et_ip);
        final EditText et_port = dialogView.findViewById(R.id.et_port);
        final EditText et_font = dialogView.findViewById(R.id.et_font);
        LinearLayout lr_font = dialogView.findViewById(R.id.lr_font);
        lr_font.setVisibility(View.VISIBLE);
        // The port is preset to 9100, greyed and disabled, so the user cannot change it in this
        // dialog.
        et_port.setText("9100");
        et_port.setTextColor(getResources().getColor(R.color.huise));
        et_port.setEnabled(false);
        TextView tv_ok = dialogView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = dialogView.findViewById(com.mj_library.R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, IP, port, font; the first empty field shows its
                // toast and returns with the dialog still open, and the click is still reported.
                if (StringUtil.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast("打印机名字不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_ip.getText().toString())) {
                    ToastUtil.showToast("打印机ip不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_port.getText().toString())) {
                    ToastUtil.showToast("打印机端口不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_font.getText().toString())) {
                    ToastUtil.showToast("打印机字形名称不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Rejects an IP already in the list, compared with StringUtil.isSame against the
                // raw field text, so an entry added here never repeats a listed IP.
                for (int i = 0; i < wifis.size(); i++) {
                    if (StringUtil.isSame(wifis.get(i).ip, et_ip.getText().toString())) {
                        ToastUtil.showToast("列表已经存在此ip地址了哦");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                WifiPrintModle wifi = new WifiPrintModle();
                wifi.name = StringUtil.parseEmpty(et_name.getText().toString());
                wifi.ip = StringUtil.parseEmpty(et_ip.getText().toString());
                wifi.port = StringUtil.parseEmpty(et_port.getText().toString());
                wifi.fontName = StringUtil.parseEmpty(et_font.getText().toString());
                wifis.add(wifi);
                wifiAdapter.notifyDataSetChanged();
                dialog.dismiss();
                // Persists the whole list, not just the new entry, under the key initDatas reads
                // on the next start.
                String iplist = new Gson().toJson(wifis);
                sp.putString("WIFILIST_TSC",iplist);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: only the tapped position gets isSelect true, e.g. tapping position 1
        // of three entries gives false, true, false. The result is saved at once so the choice is
        // there after a restart.
        if (parent == lv) {
            for (int i = 0; i < wifis.size(); i++) {
                if (i == position)
                    wifis.get(i).isSelect = true;
                else
                    wifis.get(i).isSelect = false;
            }
            wifiAdapter.notifyDataSetChanged();
            String iplist = new Gson().toJson(wifis);
            sp.putString("WIFILIST_TSC",iplist);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
