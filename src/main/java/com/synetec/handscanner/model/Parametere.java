/*
 * One key and value pair; Paramats.setParameter builds these and keeps keys unique.
 */
package com.synetec.handscanner.model;

public class Parametere {
    public String Key;
    public Object Value;

    public Parametere(String key, Object value) {
        this.Key = key;
        this.Value = value;
    }

    public Parametere() {
    }
}
