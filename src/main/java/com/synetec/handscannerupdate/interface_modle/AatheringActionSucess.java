/*
 * Callback with two no-argument outcomes: sucess, or failue.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface AatheringActionSucess {

    void sucess();

    void failue();
}
