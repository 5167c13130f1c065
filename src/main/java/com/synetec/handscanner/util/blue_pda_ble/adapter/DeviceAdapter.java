/*
 * Backs a ListView of BLE devices kept in its own list and keyed by MAC address. addDevice
 * replaces any entry with the same MAC. The two clear methods drop connected or unconnected
 * devices, asking BleManager at the time of the call. Each row is built fresh with the name and
 * MAC, a code button and a connect or disconnect button, and taps are passed to the
 * OnDeviceClickListener. None of the list methods notify the adapter, so the caller must refresh
 * the view after changing the list or a connection.
 */
package com.synetec.handscanner.util.blue_pda_ble.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙扫码枪列表：名称、MAC；已连接的可断开，未连接的可连接；可查看识别码
 */
public class DeviceAdapter extends BaseAdapter {
    /**
     * Callbacks for row taps; each one is skipped when no listener is set.
     */
    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);

        void getMacCode(BleDevice bleDevice);
    }

    private final Context context;
    private final List<BleDevice> devices = new ArrayList<>();
    private OnDeviceClickListener listener;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void addDevice(BleDevice device) {
        // Removing first keeps one entry per MAC. The new device goes to the end, so adding a
        // device again moves it to the bottom.
        removeDevice(device);
        devices.add(device);
    }

    public void removeDevice(BleDevice device) {
        // Iterates backwards so that removals don't shift the indices still to be checked; entries
        // with a null MAC never match.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getMac() != null && devices.get(i).getMac().equals(device.getMac())) {
                devices.remove(i);
            }
        }
    }

    public void clearConnectedDevice() {
        for (int i = devices.size() - 1; i >= 0; i--) {
            // The connection state comes from BleManager at this moment, not from when the device
            // was added.
            if (BleManager.getInstance().isConnected(devices.get(i))) {
                devices.remove(i);
            }
        }
    }

    public void clearScanDevice() {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (!BleManager.getInstance().isConnected(devices.get(i))) {
                devices.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a padded TextView, with 10 dp converted to pixels.
     */
    private TextView text(String s) {
        TextView tv = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(s);
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BleDevice device = devices.get(position);
        // Read once for this row; the click handler below uses this value and does not check
        // again.
        final boolean connected = BleManager.getInstance().isConnected(device);
        // convertView is not reused: every call creates a new row and new listeners.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the name column take the space left over after the two
        // buttons.
        row.addView(text(device.getName() + "\n" + device.getMac()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView code = text("识别码");
        code.setOnClickListener(v -> {
            if (listener != null) {
                listener.getMacCode(device);
            }
        });
        row.addView(code);
        TextView action = text(connected ? "断开" : "连接");
        action.setOnClickListener(v -> {
            if (listener != null) {
                if (connected) {
                    listener.onDisConnect(device);
                } else {
                    listener.onConnect(device);
                }
            }
        });
        row.addView(action);
        // A tap on the row outside the two buttons opens the details.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetail(device);
            }
        });
        return row;
    }
}
