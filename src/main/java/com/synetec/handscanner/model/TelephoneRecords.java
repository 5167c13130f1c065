/*
 * Serializable record whose int byetype and callTime default to 0, plus strings for ids, times and
 * urls.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class TelephoneRecords implements Serializable {
    public int byetype;
    public String byeremark;
    public String voicedownurl;
    public String id;
    public int callTime;
    public String callstarttime;
    public String companyname;
    public String logo;
}
