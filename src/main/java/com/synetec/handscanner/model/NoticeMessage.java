/*
 * Serializable holder of notice text, dates and flags; every field is a String, including istop
 * and isreader.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class NoticeMessage implements Serializable {
    public String title;
    public String createdate;
    public String content;
    public String istop;
    public String msgtype;
    public String id;
    public String isreader;
}
