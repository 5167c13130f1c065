/*
 * Callback that passes a CangModle to sucess, or calls failue with no data.
 */
package com.synetec.handscannerupdate.interface_modle;

import com.synetec.handscanner.mymodel.CangModle;

public interface WhidInterfaceModle {

    void sucess(CangModle cangModle);

    void failue();
}
