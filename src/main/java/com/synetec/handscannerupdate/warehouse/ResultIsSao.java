/*
 * Callback contract whose success carries a boolean isSao flag and whose failure carries nothing.
 */
package com.synetec.handscannerupdate.warehouse;

public interface ResultIsSao {

    void sucess(boolean isSao);

    void failue();
}
