/*
 * Callbacks reporting whether a channel opened and handing over received bytes with a size.
 */
package com.synetec.handscanner.wifidevice.model;

public interface TransparentTransmissionListener {

    void onOpen(boolean result);

    void onReceive(byte[] bytes, int size);
}
