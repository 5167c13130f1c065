package com.synetec.handscanner.http.okhttp;

/**
 * One key/value entry of ReturnValue.Items.
 */
public class ReturnItem {
    public String Key;
    public Object Value;
}
