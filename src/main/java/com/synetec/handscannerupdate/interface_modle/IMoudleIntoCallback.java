/*
 * Callback with separate argument-free methods for success and failure outcomes.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface IMoudleIntoCallback {

    void sucessCallback();
    void failueCallback();

}
