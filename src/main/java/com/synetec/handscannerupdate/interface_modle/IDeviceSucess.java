/*
 * Callback with one success method that receives device information as a string.
 */
package com.synetec.handscannerupdate.interface_modle;

public interface IDeviceSucess {
    void sucess(String deviceInfo);
}
