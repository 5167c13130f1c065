/*
 * id and name are private with accessors; stkid is public with no accessors, so it is read from
 * the field directly.
 */
package com.synetec.handscanner.mymodel;

public class GetCang2 {
    private String id;
    private String name;
    public String stkid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
