/*
 * Callback for a popup selection: success passes the chosen object, failure passes nothing.
 */
package com.synetec.handscannerupdate.interface_modle;

 public interface PopupSelectObjectResult {

    void sucess(Object object);


    void failue();

}
