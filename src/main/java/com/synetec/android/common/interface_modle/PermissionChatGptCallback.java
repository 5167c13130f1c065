/*
 * Callback with one no-argument method, iknowSucess, for implementers.
 */
package com.synetec.android.common.interface_modle;

public interface PermissionChatGptCallback {
     void iknowSucess();
}
