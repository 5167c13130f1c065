/*
 * Five int counters, one per message category, each 0 when not set.
 */
package com.synetec.handscanner.model;

public class GetMsgInfo {
    public int platformmsg;
    public int ordermsg;
    public int staffmsg;
    public int shopmsg;
    public int enquiryordermsg;
}
