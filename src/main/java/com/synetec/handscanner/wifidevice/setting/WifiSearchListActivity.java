/*
 * Screen that finds printer modules on the current Wi-Fi by UDP broadcast and returns the chosen
 * module's IP to the calling activity. initView registers a local receiver that refreshes the
 * shown Wi-Fi name, then printIsClient builds the Handler and the UdpBroadcast that onStart opens
 * and onStop closes. Every search goes through handler message 7, which is limited to one send per
 * 5 seconds, sends the scan command and schedules message 6 as a 15-second timeout. Replies come
 * back through onReceived, are filtered and deduplicated by decodePackets, and are posted as
 * message 1 (modules) or 0 (nothing found). Tapping a row asks for confirmation and then finishes
 * with the IP in the result intent.
 */
package com.synetec.handscanner.wifidevice.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.wifidevice.model.Module;
import com.synetec.handscanner.wifidevice.net.UdpBroadcast;
import com.synetec.handscanner.wifidevice.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索打印机界面
 */
public class WifiSearchListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView lv;
    TextView tv_remark;
    TextView tv_wifiName;
    WifiSearchListAdapter wifiSearchListAdapter;
    LocalBroadcastManager lbm;
    WifeBroadListener mWifeBroadcast;
    /**
     * Backing list shared with the adapter; only the handler changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    List<Module> wifiLists = new ArrayList();
    /**
     * Message codes: 7 starts a search, 6 is the search timeout, 1 carries a module list in obj, 0
     * means nothing usable came back.
     */
    public Handler mHandler;
    public UdpBroadcast udpBroadcast;
    /**
     * Time of the last scan send in milliseconds; it starts at 0, so the first search always
     * passes the 5-second check.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_search_list);
        // Must run before onStart, because onStart calls open on the udpBroadcast that initView
        // creates through printIsClient.
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("搜索已配置打印机");
        mWifeBroadcast = new WifeBroadListener();
        lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("cn.wife.changelistener");
        // The receiver is registered before tv_wifiName is bound, which is why its onReceive
        // checks the view for null.
        lbm.registerReceiver(mWifeBroadcast, intentFilter);
        tv_wifiName = findViewById(R.id.tv_wifiName);
        tv_remark = findViewById(R.id.tv_remark);
        findViewById(R.id.img_search).setVisibility(View.GONE);
        findViewById(R.id.amend).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.tv_cut).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        wifiSearchListAdapter = new WifiSearchListAdapter(this, wifiLists);
        lv.setAdapter(wifiSearchListAdapter);
        lv.setOnItemClickListener(this);
        ((TextView) findViewById(R.id.amend)).setText("搜索");
        tv_wifiName.setText("当前wifi" + ":" + getWifiName());
        tv_remark.setText("要成功搜索到打印机必做的三步\n1.点击切换进去wifi选择页面，然后点击已经配置好的公司wifi，不管你现在连接的是不是都需要点击下\n2.连接成功点击返回回到搜索设备的这个页面，然后直到上面的当前wifi变成你点击的这个(点击返回的时候会自动弹出搜索并且会提示搜索不到设备可不用管它，直接点击空白取消掉)\n3.手动点击右上角的搜索等待搜索(一定要手动点击下搜索否则搜索不出来)\n4.列表出来一条数据的话直接点击然后进行相关打印操作即可");
        // Creates mHandler and udpBroadcast; onClick, onStart and onItemClick all dereference
        // them.
        printIsClient();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                //点击事件，发送广播
                mHandler.sendEmptyMessageDelayed(7, 0);
                break;
            case R.id.tv_cut:
                //点击切换wifi按钮，转跳到系统wifi页面
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Redraws the Wi-Fi label each time a "cn.wife.changelistener" broadcast arrives through the
     * local manager.
     */
    public class WifeBroadListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tv_wifiName != null) {
                tv_wifiName.setText("当前wifi" + ":" + getWifiName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWifeBroadcast != null) {
            // Clearing the field after unregistering keeps a repeated onDestroy from unregistering
            // again.
            lbm.unregisterReceiver(mWifeBroadcast);
            mWifeBroadcast = null;
        }
    }

    // 获取连接名字
    public String getWifiName() {
        Map<String, Object> wifiMap = CommonUtil.geWifi(this);
        boolean iswifi = CommonUtil.isWifi(this);
        // Returns an empty string when not on Wi-Fi; otherwise the name comes from the map's
        // "wifiming" entry.
        if (!iswifi) {
            return "";
        }
        return StringUtil.getMapValue(wifiMap, "wifiming");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with close in onStop, so the channel is open only while the screen is visible.
        udpBroadcast.open();
    }

    @Override
    public void onStop() {
        super.onStop();
        udpBroadcast.close();
    }

    /**
     * 准备搜索结果的处理，并延时开始搜索打印机
     */
    public void printIsClient() {
        // The no-argument Handler binds to the creating thread's looper, here the main thread, so
        // the cases may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        dismissLoadDialog();
                        // Clearing first means each result replaces the list rather than adding to
                        // it.
                        wifiLists.clear();
                        wifiSearchListAdapter.notifyDataSetChanged();
                        Toast.makeText(WifiSearchListActivity.this, "没有搜索到相关打印机设备，如果操作无误，请把打印机关机再开下试试。", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        dismissLoadDialog();
                        wifiLists.clear();
                        wifiLists.addAll((List<Module>) msg.obj);
                        wifiSearchListAdapter.notifyDataSetChanged();
                        Toast.makeText(WifiSearchListActivity.this, "成功搜索到" + wifiLists.size() + "台打印机设备！", Toast.LENGTH_LONG).show();
                        break;
                    case 7:
                        // Example: if the last send was at t, a request at t+3000 ms gets the "too
                        // fast" toast, while one at t+6000 ms sends again; the automatic search
                        // counts as a send, so a tap within 5 s of it is refused.
                        if (System.currentTimeMillis() - lastTime > 5000) {
                            udpBroadcast.send(Utils.getCMDScanModules(WifiSearchListActivity.this));
                            lastTime = System.currentTimeMillis();
                            showLoadDialog("正在搜索打印机设备,请耐心等耐...");
                            // The timeout is not removed when results arrive, so case 6 always
                            // fires 15 s later and only shows its toast if the list is still
                            // empty.
                            mHandler.sendEmptyMessageDelayed(6, 1000 * 15);
                        } else {
                            ToastUtil.showToast("点击太快了,稍后在试！");
                        }
                        break;
                    case 6:
                        dismissLoadDialog();
                        if (wifiLists.size() == 0) {
                            Toast.makeText(WifiSearchListActivity.this, "搜索打印机失败,如果连接的wifi正确，那么请把app后台杀死掉，再重新操作设置", Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The callback only posts messages, leaving all list and view changes to the handler.
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packets) {
                // A null or empty reply list and a list with no decodable module both lead to
                // message 0.
                if (packets == null || packets.size() == 0) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    List<Module> modules = decodePackets(packets);
                    if (modules == null || modules.size() == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.obtainMessage(1, modules).sendToTarget();
                    }
                }
            }
        };
        ToastUtil.showToast("正在搜索打印机...");
        // The first search starts automatically 5 seconds after the screen is built.
        mHandler.sendEmptyMessageDelayed(7,  5000);
    }

    /**
     * Drops echoes of our own scan command, skips exact duplicate replies and numbers the decoded
     * modules from 1. Example: replies [command, A, A, B undecodable, C] give A with id 1 and C
     * with id 2.
     */
    private List<Module> decodePackets(List<DatagramPacket> packets) {
        List<String> broadcasts = new ArrayList<>();
        List<Module> modules = new ArrayList<>();
        int index = 1;
        for (DatagramPacket item : packets) {
            // getLength limits the text to the received bytes rather than the whole buffer; the
            // platform default charset is used.
            String broadcast = new String(item.getData(), 0, item.getLength());
            if (broadcast.equals(Utils.getCMDScanModules(this))) {
                continue;
            }

            boolean exists = false;
            for (String exist : broadcasts) {
                if (exist.equals(broadcast)) {
                    exists = true;
                    break;
                }
            }

            if (exists) {
                continue;
            }

            // The reply is recorded before decoding, so a repeated reply that fails to decode is
            // also skipped the next time.
            broadcasts.add(broadcast);
            Module module = Utils.decodeBroadcast2Module(broadcast);
            if (module != null) {
                // index advances only for decoded modules, so ids stay consecutive even when
                // replies are dropped.
                module.setId(index++);
                modules.add(module);
            }
        }
        return modules;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The labels are swapped: the cancel button reads "确定" and runs the selection, while the
        // confirm button reads "取消" and only closes the dialog.
        new SweetAlertDialog(WifiSearchListActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定添加此打印机到列表中，并且选中此打印机")
                .setCancelText("确定")
                .setConfirmText("取消")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Intent intent = new Intent();
                        // position indexes wifiLists, which is the adapter's backing list, so it
                        // matches the tapped row.
                        intent.putExtra("ip", wifiLists.get(position).getIp());
                        setResult(Activity.RESULT_OK, intent);
                        udpBroadcast.close();
                        finish();
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).show();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
