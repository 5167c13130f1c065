/*
 * Static helpers for working with network modules: the search command and UDP port read from the
 * "wifi_device" shared preferences, command termination, parsing of search replies into Module
 * objects, and short toasts.
 */
package com.synetec.handscanner.wifidevice.utils;

import android.content.Context;
import android.widget.Toast;

import com.synetec.handscanner.wifidevice.model.Module;

/**
 * Wi-Fi打印模块工具：搜索指令、端口、回复解析
 */
public class Utils {
    public static final int DEFAULT_UDP_PORT = 48899;
    private static final String PREFS = "wifi_device";

    /** 局域网搜索指令 */
    public static String getCMDScanModules(Context context) {
        // Returns the built-in default command when none is stored under "scan_cmd".
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("scan_cmd", "HF-A11ASSISTHREAD");
    }

    public static int getUdpPort(Context context) {
        // Returns 48899 unless a port has been saved under "udp_port".
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("udp_port", DEFAULT_UDP_PORT);
    }

    /** 指令加回车 */
    public static String gernerateCMD(String cmd) {
        // Appends a carriage return only, with no line feed.
        return cmd + "\r";
    }

    /** 解析搜索回复"IP,MAC,型号"，格式不对为null */
    public static Module decodeBroadcast2Module(String response) {
        String[] parts = response.split(",");
        // At least the IP and MAC are required: "a" gives null, "a,b" gives an empty model, and
        // fields after the third are ignored.
        if (parts.length < 2) {
            return null;
        }
        Module module = new Module();
        module.setIp(parts[0].trim());
        module.setMac(parts[1].trim());
        module.setModuleID(parts.length > 2 ? parts[2].trim() : "");
        return module;
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
