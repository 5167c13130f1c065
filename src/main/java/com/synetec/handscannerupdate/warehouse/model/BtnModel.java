/*
 * Pairs a key string with a Name string, which are set together through the single constructor.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class BtnModel {

    public String key;

    public String Name;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with both values.
     */
    public BtnModel(String key, String name) {
        this.key = key;
        this.Name = name;
    }
}
