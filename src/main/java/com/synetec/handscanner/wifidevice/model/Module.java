/*
 * Data holder for one module found by a network search: a display number, IP and MAC strings, and
 * a model identifier.
 */
package com.synetec.handscanner.wifidevice.model;

/**
 * 局域网中搜到的Wi-Fi打印模块：序号、IP、MAC、型号
 */
public class Module {
    /**
     * Utils.decodeBroadcast2Module does not set this, so it stays 0 until a caller sets it.
     */
    private int id;
    private String ip;
    private String mac;
    private String moduleID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }
}
