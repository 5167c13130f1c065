package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetTopupFees implements Serializable {
    public String price;
    public String callTime;
    public String id;
    private String intExtra;
    private String serializableExtra;
    private String stringExtra;
    private String doubleExtra;

    public String getIntExtra() {
        return intExtra;
    }

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }

    public String getDoubleExtra() {
        return doubleExtra;
    }
}
