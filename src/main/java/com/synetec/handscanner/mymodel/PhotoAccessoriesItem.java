/*
 * Holds a Key, a Mode and a Double Value, each @Expose'd for Gson under its capitalised field name
 * with a plain accessor pair.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class PhotoAccessoriesItem {
    @Expose
    private String Key;
    @Expose
    private String Mode;
    /**
     * Boxed Double, so a missing Value stays null rather than 0.0.
     */
    @Expose
    private Double Value;

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public Double getValue() {
        return Value;
    }

    public void setValue(Double value) {
        Value = value;
    }
}
