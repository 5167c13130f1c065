/*
 * Plain holder for a message type, a creation date and a title, all strings.
 */
package com.synetec.handscanner.model;

public class Msgdt {
    public String msgtype;
    public String createdate;
    public String title;
}
