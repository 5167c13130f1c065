package com.synetec.handscanner.model;

import java.io.Serializable;

public class ChildrenClassfic implements Serializable {
    public String id;
    public String name;
    public String pycode;
    private String serializableExtra;
    private String stringExtra;

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }
}
