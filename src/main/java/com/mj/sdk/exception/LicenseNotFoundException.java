/*
 * Checked exception thrown by MJSdkService.init when the license asset cannot be read or is empty.
 */
package com.mj.sdk.exception;

/**
 * 没有找到 SDK 授权文件
 */
public class LicenseNotFoundException extends Exception {

    public LicenseNotFoundException(String message) {
        super(message);
    }
}
