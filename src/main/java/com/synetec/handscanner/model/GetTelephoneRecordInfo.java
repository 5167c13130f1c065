/*
 * Call record of four Strings: callfrom, callto, fromcompanyname and callstarttime.
 */
package com.synetec.handscanner.model;

public class GetTelephoneRecordInfo {
    public String callfrom;
    public String fromcompanyname;
    public String callstarttime;
    public String callto;
}
