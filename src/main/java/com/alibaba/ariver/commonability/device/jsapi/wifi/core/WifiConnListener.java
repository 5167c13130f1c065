/*
 * Receives the progress of one Wi-Fi connection to a given SSID and BSSID: its start, its success,
 * or its failure with an integer error code.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.core;

/**
 * Wi-Fi 连接过程回调，失败带错误码
 */
public interface WifiConnListener {

    void onWifiConnectStart(String ssid, String bssid);

    void onWifiConnectSuccess(String ssid, String bssid);

    void onWifiConnectFail(String ssid, String bssid, int errorCode);
}
