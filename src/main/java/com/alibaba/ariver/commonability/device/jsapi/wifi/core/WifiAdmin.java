/*
 * Wraps a WifiManager, and a Context used only for a permission check, to answer questions about
 * the device's saved Wi-Fi networks. It finds the saved entry that matches an SSID, drops the
 * current connection, and reports the highest saved priority. Each method reads the manager's
 * configured-network list or calls the manager directly, and only the two references set in the
 * constructor are kept between calls.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.List;

public final class WifiAdmin {
    private Context context;
    private String logTag = "Wifi#WifiAdmin";
    private WifiManager wifiManager;

    public WifiAdmin(Context context, WifiManager wifiManager) {
        try {
            this.wifiManager = wifiManager;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
            RVLogger.e(this.logTag, "权限异常", e);
        }
    }

    /**
     * Returns the first saved network whose stored SSID equals the argument wrapped in double
     * quotes, so passing MyNet matches a stored "MyNet"; returns null when the list is null or
     * nothing matches.
     */
    public final WifiConfiguration findConfigBySsid(String ssid) {
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration next : configuredNetworks) {
                if (next.SSID.equals("\"" + ssid + "\"")) {
                    return next;
                }
            }
        }
        return null;
    }

    public final void disconnect() {
        try {
            if (this.context != null) {
                // From API 23 the disconnect is skipped silently when ACCESS_WIFI_STATE is not
                // granted; with a null context no check is made and the disconnect is attempted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (this.context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
            }
            this.wifiManager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 40, which is returned only if getConfiguredNetworks itself throws; once the list
     * is fetched the floor drops to 0, so an empty list gives 0 and priorities 3 and 7 give 7. A
     * null list makes the loop throw and the catch returns 0.
     */
    public final int getMaxPriority() {
        int maxPriority = 40;
        try {
            List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
            maxPriority = 0;
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (wifiConfiguration.priority > maxPriority) {
                    maxPriority = wifiConfiguration.priority;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxPriority;
    }
}
