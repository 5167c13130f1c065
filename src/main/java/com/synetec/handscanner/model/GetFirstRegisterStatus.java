/*
 * Serializable status record. status, paystatus and mid are ints that default to 0; every other
 * field, including actualtotalamt and facevalue, is a String.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetFirstRegisterStatus implements Serializable {
    public int status;
    public int paystatus;
    public String facevalue;
    public String id;
    public String actualtotalamt;
    public int mid;
    public String city;
    public String calltime;
    public String cy;
    public String sy;
    public String zm;
    public String zx;
    public String reason;
}
