/*
 * An empty class with no fields or methods.
 */
package com.synetec.handscanner.wifidevice;

public class WifiDeviceStub {
}
