/*
 * Shows a two-row list of printer slots, each backed by an entry of the shared
 * DeviceConnFactoryManager array, and lets the user configure, open and close each slot's
 * connection. Tapping an idle row launches BluetoothDeviceList, and its result builds a Bluetooth
 * manager for that row; a WiFi configuration arrives instead as handler message 9. Message 1 on
 * mHandler opens the row's port on the thread pool or closes it. Connection-state broadcasts
 * rewrite the row's status text. The field id ties these steps together by recording which row the
 * pending action targets.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.wifidevice.utils.Utils;
import com.synetec.handscannerupdate.market.blue_print_new.adapter.ListViewAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.search.BluetoothDeviceList;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.blue_print_new.util.ThreadPool;
import com.synetec.handscannerupdate.market.print.ThreadFactoryBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 多设备连接
 */
public class ConnMoreDevicesActivity extends BaseActivity {
    private ListView listView;
    /**
     * One map per row, built by getOperateItemData; the handlers below change the maps in place
     * and then call notifyDataSetChanged so the adapter redraws.
     */
    private List<Map<String, Object>> lists;
    private ListViewAdapter adapter;
    private ThreadFactoryBuilder threadFactoryBuilder;

    /**
     * Indexed by row position; an entry is null until that row has been configured.
     */
    private DeviceConnFactoryManager[] deviceConnFactoryManagers;
    /**
     * Row the current action targets. It is set by an item click, by handler message 1 and by the
     * disconnect broadcast, and read when a result or a later broadcast arrives, so a result
     * applies to the most recently chosen row.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connmoredivices);
        // Creates the threads that mHandler hands to the thread pool when opening a port.
        threadFactoryBuilder = new ThreadFactoryBuilder("ConnMoreDevicesActivity");
        deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        ((TextView) findViewById(R.id.title)).setText("多设备连接");
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        // The back arrow finishes without setting a result, unlike the hardware back key, which
        // returns id through returnResult.
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            ConnMoreDevicesActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        listView = (ListView) findViewById(R.id.lv_printer_lists);
        lists = getOperateItemData();
        // The adapter is given mHandler, the channel for message 1 handled below.
        adapter = new ListViewAdapter(this, lists, mHandler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // A row whose manager exists and reports connected is left alone. Any other row,
                // including one that is configured but closed, opens device search with request
                // code 1, which onActivityResult handles.
                ConnMoreDevicesActivity.this.id = position;
                if (deviceConnFactoryManagers[id] != null) {//如果已连接
                    if (deviceConnFactoryManagers[id].getConnState()) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                }
                startActivityForResult(new Intent(ConnMoreDevicesActivity.this, BluetoothDeviceList.class), 1);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


        // Registered here and unregistered in onDestroy, so status updates reach the list only
        // while the activity exists.
        IntentFilter filter = new IntentFilter(
                "com.android.example.USB_PERMISSION");
        filter.addAction("action_connect_state");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    /**
     * Back-key path: reports the last targeted row index to the caller under the extra "id", then
     * finishes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Builds one row per title, so two rows, reading deviceConnFactoryManagers[0] and [1]; the
     * shared array must therefore hold at least two entries. A configured row shows its transport,
     * its parameters and its Bluetooth name. Its status holds the action label: the disconnect
     * label when connected, the connect label otherwise. An unconfigured row gets the
     * undefined-interface label and the default port text.
     */
    private List<Map<String, Object>> getOperateItemData() {
        int[] titles = {R.string.gprinter001, R.string.gprinter002};
        Map<String, Object> map;
        List<Map<String, Object>> listMap = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            map = new HashMap<>();
            map.put("titel", getString(titles[i]));
            //有引用才说明已经连接
            if (deviceConnFactoryManagers[i] != null && deviceConnFactoryManagers[i].getConnMethod() != null) {
                if (deviceConnFactoryManagers[i].getConnState()) {
                    map.put("status", getString(R.string.str_disconn));
                } else {
                    map.put("status", getString(R.string.connect));
                }
                String conn_type = deviceConnFactoryManagers[i].getConnMethod().toString();
                String conn_params = getPortParamInfoString(deviceConnFactoryManagers[i]);
                map.put("conn method", conn_type);
                map.put("info", conn_params);
                map.put("bluename", deviceConnFactoryManagers[i].getBlueName());
                map.put("btenable", "enable");
            } else {
                String conn_params = getPortParamInfoString(null);
                map.put("conn method", getString(R.string.str_interface_undefine));
                map.put("info", conn_params);
                map.put("btenable", "enable");
                map.put("status", getString(R.string.connect));
            }
            listMap.add(map);
        }
        return listMap;
    }
    /**
     * Builds a row's info line. A null manager gives the init_port_info text. A manager with no
     * method gives only the port label, because no branch below matches.
     */
    private String getPortParamInfoString(DeviceConnFactoryManager manager) {
        String str = new String();
        if (manager != null) {
            DeviceConnFactoryManager.CONN_METHOD type = manager.getConnMethod();
            if (type == null) {
                str = getString(R.string.port);
            }
            // Bluetooth gives the bluetooth label, two spaces, the address label and then the MAC.
            // WiFi gives the wifi label, the IP label and the IP, then the port label and the
            // port. USB appends the device name only when usbDevice() is non-null, followed by a
            // space.
            if (type == DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH) {
                str = str + getString(R.string.str_bluetooth);
                str += "  " + getString(R.string.str_address);
                str += manager.getMacAddress();
            } else if (type == DeviceConnFactoryManager.CONN_METHOD.USB) {
                str += getString(R.string.str_usb);
                str += "  " + getString(R.string.str_address);
                UsbDevice usbDevice = manager.usbDevice();
                if (usbDevice != null) {
                    str += usbDevice.getDeviceName();
                }
                str += " ";
            } else if (type == DeviceConnFactoryManager.CONN_METHOD.WIFI) {
                str += getString(R.string.str_wifi);
                str += "  " + getString(R.string.str_ip);
                str += manager.getIp();
                str += "  " + getString(R.string.str_port);
                str += manager.getPort();
            } else if (type == DeviceConnFactoryManager.CONN_METHOD.SERIAL_PORT) {
            }
        } else {
            str = getString(R.string.init_port_info);
        }
        return str;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled, so cancelling device search leaves the row
        // unchanged; data is read without a null check.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:   //蓝牙连接返回结果
                    String address = data.getStringExtra("address");
                    String bluename = data.getStringExtra("bluename");
                    // The built manager is not kept in a local variable; the next lines read the
                    // entry for id from the shared array to render the new address.
                    new DeviceConnFactoryManager
                            .Build()
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                            .setMacAddress(address)
                            .setBlueName(bluename)
                            .setId(id)
                            .build();
                    // Status is left as it was, so the row still offers connect until the port is
                    // opened through message 1.
                    lists.get(id).put("conn method", "蓝牙");
                    lists.get(id).put("info", getPortParamInfoString(deviceConnFactoryManagers[id]));
                    lists.get(id).put("bluename", bluename);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that returnResult, not the default handling, ends the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.returnResult();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // Only the disconnect state takes the row from the broadcast's id extra; the
                    // other states update whichever row id already holds from the last user
                    // action.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        case 144:    // 连接断开
                            id = intent.getIntExtra("id", -1);
                            Utils.toast(ConnMoreDevicesActivity.this, getString(R.string.str_conn_state_disconnect));
                            lists.get(id).put("status", getString(R.string.connect));
                            adapter.notifyDataSetChanged();
                            break;
                        case 576:    // 连接失败
                            Utils.toast(ConnMoreDevicesActivity.this, getString(R.string.str_conn_fail));
                            lists.get(id).put("status", getString(R.string.connect));
                            adapter.notifyDataSetChanged();
                            break;
                        case 288:    // 连接中
                            Utils.toast(ConnMoreDevicesActivity.this, getString(R.string.connecting));
                            lists.get(id).put("status", getString(R.string.str_connecting));
                            adapter.notifyDataSetChanged();
                            break;
                        case 1152:   // 已连接
                            Utils.toast(ConnMoreDevicesActivity.this, getString(R.string.str_conn_state_connected));
                            lists.get(id).put("status", getString(R.string.str_disconn));
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    mHandler.obtainMessage(7).sendToTarget();
                    break;
            }

        }
    };

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:    // 点击了打开/关闭端口按钮
                    // arg1 carries the row index; an unconfigured row only gets a toast.
                    id = msg.arg1;
                    if (deviceConnFactoryManagers[id] == null) {
                        Toast.makeText(ConnMoreDevicesActivity.this, "请先配置好端口信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A connected port is closed on the current thread, while opening is handed to
                    // a pool thread as a task.
                    if (deviceConnFactoryManagers[id].getConnState()) {
                        deviceConnFactoryManagers[id].closePort(id);
                    } else {
                        ThreadPool.getInstantiation().addTask(threadFactoryBuilder.newThread(new Runnable() {
                            @Override
                            public void run() {
                                deviceConnFactoryManagers[id].openPort();
                            }
                        }));
                    }
                    break;

                case 9:    //连接WiFi端口，获得IP地址和端口号成功回调
                    // Ip and Port arrive as strings in the message bundle, and Port must parse as
                    // a decimal int or Integer.parseInt throws NumberFormatException. The row in
                    // id receives the WiFi manager, and its info text is then rebuilt from the
                    // shared array entry.
                    String ip = msg.getData().getString("Ip");
                    String port = msg.getData().getString("Port");
                    new DeviceConnFactoryManager
                            .Build()
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            .setIp(ip)
                            .setId(id)
                            .setPort(Integer.parseInt(port))
                            .build();
                    lists.get(id).put("conn method", "WIFI");
                    lists.get(id).put("info", getPortParamInfoString(deviceConnFactoryManagers[id]));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
