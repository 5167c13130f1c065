/*
 * Callback that receives a decoded scan: the result plus barcode details.
 */
package com.synetec.handscannerupdate.warehouse;

public interface ResultCallback2 {
       void sucess(String result, String barcodePIDStr, String pkNums, String batchcode, String originalCode);
   }
