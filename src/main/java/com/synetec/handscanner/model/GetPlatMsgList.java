package com.synetec.handscanner.model;

public class GetPlatMsgList {
    public int operation;
    public int isreader;
    public String title;
    public String updatedate;
    public String createdate;
    public String content;
    public String contents;
}
