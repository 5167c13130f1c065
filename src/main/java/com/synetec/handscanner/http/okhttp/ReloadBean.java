package com.synetec.handscanner.http.okhttp;

/**
 * Marks that a request was already resent once.
 */
public class ReloadBean {
    public boolean isReload;
}
