package com.synetec.handscanner.model;

public class GetReceiverMessage {
    public int operation;
    public String isreader;
    public String title;
    public String updatedate;
    public String createdate;
    public String content;
    public String contents;
}
