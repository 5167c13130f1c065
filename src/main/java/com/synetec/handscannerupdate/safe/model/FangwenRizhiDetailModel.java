/*
 * Holds the details of one access record: user code and name, device model and OS, MAC, IP,
 * network and coordinates. latitude and longitude are strings here, unlike the doubles in
 * GPSModel.
 */
package com.synetec.handscannerupdate.safe.model;

import java.io.Serializable;

public class FangwenRizhiDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_code;
    public String user_name;
    public String model;
    public String access_time;
    public String os;
    public String mac;
    public String ip;
    public String network;
    public String latitude;
    public String longitude;
}
