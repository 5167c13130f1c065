/*
 * Callback for two dialog outcomes, sucess and cancle, neither carrying data.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface DialogUtilsClickInterface {

    void sucess();

    void cancle();
}
