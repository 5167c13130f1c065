/*
 * Callback with one method, invoked on success of a permission prompt.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface PermissionCallback {

    /**
     * 成功回调
     * */
    void   iknowSucess();
}
