/*
 * Callback for saving a bitmap: success gets the file path, failure gets a result message.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface ISaveBitmapCallback {
    void sucessBitmap(String filePath);


    void failueBitmap(String result);
}
