/*
 * Sends and receives text datagrams with one fixed IP and port. Call open before send or receive;
 * close releases the socket. Failures come back as false or null rather than as exceptions.
 */
package com.synetec.handscanner.wifidevice.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 与模块的UDP单播收发
 */
public class UdpUnicast {
    private final String ip;
    private final int port;
    private DatagramSocket socket;

    public UdpUnicast(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public boolean open() {
        try {
            socket = new DatagramSocket();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean send(String content) {
        try {
            byte[] data = content.getBytes();
            // The host is resolved again on every send.
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 等待一条回复，超时或出错为null */
    public String receive(int timeoutMillis) {
        try {
            byte[] buf = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            // The timeout is set on each call, so a receive with 3000 gives up after three seconds
            // and returns null.
            socket.setSoTimeout(timeoutMillis);
            socket.receive(packet);
            // Only the received bytes are converted, using the platform default charset as send
            // does. Any sender's datagram is accepted.
            return new String(packet.getData(), 0, packet.getLength());
        } catch (Exception e) {
            return null;
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
