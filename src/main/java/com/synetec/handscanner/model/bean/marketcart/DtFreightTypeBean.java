/*
 * Holds pycode, id, name and code strings. Each field is public and also has a matching getter,
 * and the class has no setters.
 */
package com.synetec.handscanner.model.bean.marketcart;

public class DtFreightTypeBean {
    public String pycode;
    public String id;
    public String name;
    public String code;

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
