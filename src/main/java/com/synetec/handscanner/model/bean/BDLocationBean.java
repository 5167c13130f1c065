package com.synetec.handscanner.model.bean;

/**
 * 定位结果
 */
public class BDLocationBean {
    public double latitude;
    public double longitude;
    public String address;
}
