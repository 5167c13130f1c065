/*
 * Holds a module's network settings parsed from comma-separated text: protocol, role, port and IP.
 * Only the IP can be changed after parsing.
 */
package com.synetec.handscanner.wifidevice.model;

/**
 * 模块的透传网络参数：协议(TCP/UDP)、角色(Server/Client)、端口、IP
 */
public class NetworkProtocol {
    private String protocol;
    private String server;
    private int port;
    private String ip;

    /** 由"协议,角色,端口,IP"解析 */
    public NetworkProtocol(String text) {
        // Fields are trimmed, and missing fields become empty strings: "TCP,Client,8899" gives
        // port 8899 and an empty IP.
        String[] parts = text.split(",");
        protocol = parts.length > 0 ? parts[0].trim() : "";
        server = parts.length > 1 ? parts[1].trim() : "";
        try {
            port = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
        } catch (NumberFormatException e) {
            port = 0;
        }
        ip = parts.length > 3 ? parts[3].trim() : "";
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
