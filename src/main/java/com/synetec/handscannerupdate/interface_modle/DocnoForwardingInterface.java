/*
 * Callback whose sucess gets a String and an untyped Object that the receiver must cast.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface DocnoForwardingInterface {

    void sucess(String nums, Object listdatas);

    void failue();
}
