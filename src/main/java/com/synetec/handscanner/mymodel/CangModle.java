/*
 * id is public and also has accessors, name is private with accessors, and stkid and isown are
 * public with none.
 */
package com.synetec.handscanner.mymodel;

public class CangModle {
    public String stkid;
    public String id;
    public String isown;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
