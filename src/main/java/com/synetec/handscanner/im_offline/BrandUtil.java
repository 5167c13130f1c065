/*
 * Picks an offline-push channel code from the device maker: 2001 for Huawei or Honor devices, 0
 * for every other device.
 */
package com.synetec.handscanner.im_offline;

import android.os.Build;

import java.util.Locale;

/**
 * 手机品牌(离线推送通道)：2001华为，其他为0
 */
public class BrandUtil {

    public static int getInstanceType() {
        // Manufacturer and brand are joined and lowercased with Locale.ROOT, so the match does not
        // depend on the device language.
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor") ? 2001 : 0;
    }
}
