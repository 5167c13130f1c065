/*
 * Same fields as GetPlatMsgList: int operation and isreader, plus String title, dates, content and
 * contents.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetReceiverMessage implements Serializable {
    public int operation;
    public int isreader;
    public String title;
    public String updatedate;
    public String createdate;
    public String content;
    public String contents;
}
