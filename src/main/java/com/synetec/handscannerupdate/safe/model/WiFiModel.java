/*
 * Pairs a Wi-Fi name with a MAC string and an int id.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class WiFiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String wifi;
    public String mac;
    public int id;
}
