/*
 * Declares how a network channel is configured with an address and size, opened, closed, sent text
 * and fed received bytes.
 */
package com.synetec.handscanner.wifidevice.net;

public interface INetworkTransmission {

    void setParameters(String address, int size);

    boolean open();

    void close();

    void onReceive(byte[] bytes, int size);

    boolean send(String content);
}
