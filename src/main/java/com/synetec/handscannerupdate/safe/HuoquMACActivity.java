/*
 * Reads the current Wi-Fi connection when the screen opens and shows the network's SSID, or a
 * no-Wi-Fi message. It keeps the access point's BSSID in a static field. The BSSID is not
 * displayed until tv_huoqu_mac is tapped. The copy button puts whatever tv_huoqu_mac currently
 * shows on the clipboard, so copying before that tap copies the layout's initial text.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HuoquMACActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it holds the last BSSID read by any instance of this screen. When the device is
     * not on Wi-Fi, geWifi leaves it unchanged.
     */
    private static String mac;
    private TextView tv_huoqu_mac;
    private TextView wifi_name;

    private String wifiming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_huoqu_mac);

        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        tv_huoqu_mac = (TextView) findViewById(R.id.tv_huoqu_mac);
        tv_huoqu_mac.setOnClickListener(this);
        wifi_name = (TextView) findViewById(R.id.wifi_name);
        findViewById(com.mj_library.R.id.tv_copy).setOnClickListener(this);

        title.setText("获取MAC地址");
        ImageView img_add = (ImageView) findViewById(R.id.img_search);
        img_add.setVisibility(View.GONE);
        // Runs once per creation, so a change of network while the screen is open is not picked
        // up.
        geWifi();
    }


    public void geWifi() {
        // The BSSID and the SSID are read only when isWifi reports a connected Wi-Fi network.
        if (isWifi()) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            tryGetMAC(wifiManager);
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // 获取当前wifi状态
            int wifiState = wifiManager.getWifiState();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // When there is no connection info, the name stays null.
            wifiming =wifiInfo != null ? wifiInfo.getSSID():null;
            wifi_name.setText(wifiming);
        } else {
            wifi_name.setText("无WIFI连接");
        }

    }

    /**
     * 判断是否为WIFI连接
     */
    public boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // No active network gives false, and an active network of any type other than Wi-Fi also
        // gives false, even when it is connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        int type = networkInfo.getType();
        int subtype = networkInfo.getSubtype();
        if (type == ConnectivityManager.TYPE_WIFI)
            return networkInfo.isConnected();
        else {
            return false;
        }
    }

    /**
     * Stores the BSSID of the connected access point in the static mac field instead of returning
     * it.
     */
    private static void tryGetMAC(WifiManager _mainWifi) {
        WifiInfo wifiInfo = _mainWifi.getConnectionInfo();
        mac= wifiInfo.getBSSID();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.mj_library.R.id.rl_back) {
            finish();
        } else if (i == com.mj_library.R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the displayed text rather than mac, so what is copied depends on whether the
            // MAC was revealed first.
            cmb.setText(tv_huoqu_mac.getText());
            ToastUtil.showToast("复制成功");
        } else if (i == R.id.tv_huoqu_mac) {
            // Reveals the BSSID that geWifi stored.
            tv_huoqu_mac.setText(mac);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
