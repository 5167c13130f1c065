/*
 * Order message entry. state is the only int; the ids, times, URLs and texts are Strings.
 */
package com.synetec.handscanner.model;

public class GetOrderMsgList {
    public String ordertype;
    public String fromcompanyid;
    public String mobileurl;
    public String orderid;
    public int state;
    public String id;
    public String createtime;
    public String title;
    public String content;
    public String imgurl;
}
