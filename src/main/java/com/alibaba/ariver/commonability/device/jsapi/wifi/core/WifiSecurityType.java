/*
 * Integer codes 1 to 4 for security types, compared by createConfiguration; only OPEN and WEP have
 * their own branch there.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.core;

public final class WifiSecurityType {
    public static final int OPEN = 1;
    public static final int WEP = 2;
    public static final int WPA = 3;
    public static final int WPA2 = 4;
    private static final int[] VALUES = {1, 2, 3, 4};

    protected WifiSecurityType() {
    }
}
