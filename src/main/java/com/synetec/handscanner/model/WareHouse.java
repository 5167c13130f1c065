/*
 * Id and name pair; the no-argument constructor leaves both null.
 */
package com.synetec.handscanner.model;

public class WareHouse {
    public String id;
    public String name;

    public WareHouse() {
    }

    public WareHouse(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
