package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetProductPriceName implements Serializable {
    public String field;
    public String name;
    public String price;
    private String serializableExtra;
    private String intExtra;

    public String getSerializableExtra() {
        return serializableExtra;
    }

    public String getIntExtra() {
        return intExtra;
    }
}
