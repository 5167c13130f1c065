package com.synetec.handscanner.model;

import java.io.Serializable;

public class CashierClientBean implements Serializable {
    public String customername;
    public String amt;
    public String customerid;
    private String serializableExtra;
    private String stringExtra;

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }
}
