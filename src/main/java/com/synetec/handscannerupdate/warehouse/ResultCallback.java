/*
 * Callback contract that reports success or failure, each carrying a returned string value.
 */
package com.synetec.handscannerupdate.warehouse;

public interface ResultCallback {

    void sucess(String returnValue);

    void faliure(String returnValue);
}
