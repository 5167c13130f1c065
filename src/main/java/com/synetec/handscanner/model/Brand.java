package com.synetec.handscanner.model;

import java.io.Serializable;

public class Brand implements Serializable {
    public String name;
    public String imepycode;
    public String logo;
    private String serializableExtra;
    private String stringExtra;

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }
}
