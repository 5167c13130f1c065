/*
 * A callback interface receiving text responses and success flags from AT command, file sending,
 * mode switching and reset operations.
 */
package com.synetec.handscanner.wifidevice.model;

public interface ATCommandListener {
    void onResponse(String s);

    void onResponseOfSendFile(String s);

    void onSendFile(boolean b);

    void onEnterCMDMode(boolean b);

    void onExitCMDMode(boolean b, NetworkProtocol p);

    void onReset(boolean isSuccess);

    void onReload(boolean b);

}
