/*
 * Sets up a UDP link to a module from its NetworkProtocol: call setProtocol, then init, then open,
 * and close when done. init refuses a missing protocol or a port of 0 or below, and open fails
 * unless init succeeded.
 */
package com.synetec.handscanner.wifidevice.model;

import com.synetec.handscanner.wifidevice.net.UdpUnicast;

/**
 * 透传：按模块的网络参数建立UDP连接
 */
public class TransparentTransmission {
    private NetworkProtocol protocol;
    private UdpUnicast unicast;

    public void setProtocol(NetworkProtocol protocol) {
        this.protocol = protocol;
    }

    public boolean init() {
        if (protocol == null || protocol.getPort() <= 0) {
            return false;
        }
        unicast = new UdpUnicast(protocol.getIp(), protocol.getPort());
        return true;
    }

    public boolean open() {
        return unicast != null && unicast.open();
    }

    public void close() {
        if (unicast != null) {
            unicast.close();
        }
    }
}
