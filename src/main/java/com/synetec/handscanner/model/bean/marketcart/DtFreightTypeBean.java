package com.synetec.handscanner.model.bean.marketcart;

public class DtFreightTypeBean {
    private String pycode;
    private String id;
    private String name;
    private String code;

    public String getPycode() {
        return pycode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
