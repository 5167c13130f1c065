/*
 * Sends text commands to a module over a UdpUnicast and reports results to an ATCommandListener.
 * Both methods block on the socket for up to 3 seconds per reply.
 */
package com.synetec.handscanner.wifidevice.model;

import com.synetec.handscanner.wifidevice.net.UdpUnicast;

/**
 * 模块AT指令：进入指令模式("+++"、"a"，回复"+ok")，逐条发送并回调回复
 */
public class ATCommand {
    private final UdpUnicast unicast;
    private ATCommandListener listener;

    public ATCommand(UdpUnicast unicast) {
        this.unicast = unicast;
    }

    public void setListener(ATCommandListener listener) {
        this.listener = listener;
    }

    public void enterCMDMode() {
        // Each step runs only if the previous one succeeded: send "+++", expect exactly "a", send
        // "a", expect a reply starting "+ok". A timed-out reply becomes "null" here and fails the
        // check.
        boolean ok = unicast.send("+++") && "a".equals(unicast.receive(3000))
                && unicast.send("a") && String.valueOf(unicast.receive(3000)).startsWith("+ok");
        if (listener != null) {
            listener.onEnterCMDMode(ok);
        }
    }

    /** 发送一条指令并等待回复 */
    public void send(String cmd) {
        unicast.send(cmd);
        String response = unicast.receive(3000);
        // A timeout produces no callback at all.
        if (response != null && listener != null) {
            listener.onResponse(response);
        }
    }
}
