/*
 * Listener that receives the file path once a download finishes.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface IDownFinishListener {


    void getDownPath(String filepath);

}
