/*
 * Callback pair: success carries a barcode string, and failure carries nothing.
 */
package com.synetec.handscannerupdate.warehouse;

public interface IsFirstSouResult {

    void sucess(String barcode);

    void failue();
}
