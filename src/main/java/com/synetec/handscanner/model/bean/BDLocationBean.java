/*
 * Every field is final, set once in the constructor and exposed only through getters, so a changed
 * location needs a new instance. radius is a float, while both coordinates are doubles.
 */
package com.synetec.handscanner.model.bean;

/**
 * 定位结果：经纬度、精度(米)、地址
 */
public class BDLocationBean {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String address;

    public BDLocationBean(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }
}
