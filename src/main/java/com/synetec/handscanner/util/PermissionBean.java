/*
 * Holds one permission's title and explanation text for PermissionPresenter's dialog.
 */
package com.synetec.handscanner.util;

public class PermissionBean {
    public String title;
    public String message;
}
