/*
 * Lists the Bluetooth devices already paired with the phone and returns the tapped one's address
 * to the caller. One loop fills two parallel lists: names, shown as the name above the address,
 * and addresses, which is indexed by the tapped position.
 */
package com.synetec.handscannerupdate.basis.zkc_print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择已配对的蓝牙打印机：返回所选设备地址（device_address）
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * Key under which the chosen address is put into the result intent.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ((TextView) findViewById(R.id.title)).setText("选择打印机");
        // Back finishes without calling setResult, so the caller receives the activity's default
        // cancelled result.
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter on the device, both lists stay empty and the screen shows no
        // rows.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        ListView lv = (ListView) findViewById(com.mj_library.R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // addresses and names were filled in the same order, so the tapped position picks the
            // address of the row the user saw.
            intent.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
            setResult(RESULT_OK, intent);
            finish();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }
}
