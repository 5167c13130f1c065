/*
 * Broadcasts a text message on the local network and collects the replies for a subclass. open
 * creates a socket with broadcast enabled. Each send starts a new thread that sends to the limited
 * broadcast address on the default port, gathers packets until 3 seconds pass with none, then
 * calls onReceived on that thread.
 */
package com.synetec.handscanner.wifidevice.net;

import com.synetec.handscanner.wifidevice.utils.Utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * UDP广播搜索：发出后收集3秒内的回复交给onReceived(在后台线程)
 */
public abstract class UdpBroadcast {
    private DatagramSocket socket;

    public boolean open() {
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void send(final String content) {
        new Thread(() -> {
            List<DatagramPacket> packets = new ArrayList<>();
            try {
                byte[] data = content.getBytes();
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), Utils.DEFAULT_UDP_PORT));
                // The timeout applies to each receive, so every reply restarts the 3-second wait;
                // steady replies keep the thread collecting.
                socket.setSoTimeout(3000);
                while (true) {
                    // Each reply gets its own 1024-byte buffer; longer datagrams are cut to that
                    // size.
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    socket.receive(packet);
                    packets.add(packet);
                }
            } catch (SocketTimeoutException e) {
                // The timeout is the normal way out; the list is empty when nothing answered.
                onReceived(packets);
            } catch (Exception e) {
                // Any other error, including a socket closed mid-wait, passes null instead of a
                // list, so onReceived must handle both cases.
                onReceived(null);
            }
        }).start();
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public abstract void onReceived(List<DatagramPacket> datagramPackets);
}
