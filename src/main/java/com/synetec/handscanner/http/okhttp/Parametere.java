/*
 * Holds one key/value entry of a Param's list; Value is untyped, so any object fits.
 */
package com.synetec.handscanner.http.okhttp;

public class Parametere {

    public String Key;
    public Object Value;

    public Parametere() {
    }

    public Parametere(String key, Object value) {
        Key = key;
        Value = value;
    }
}
