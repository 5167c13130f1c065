package com.synetec.handscanner.model;

import java.io.Serializable;

public class PlaceUnit implements Serializable {
    public String name;
    public String id;
    private String serializableExtra;
    private String stringExtra;

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }
}
