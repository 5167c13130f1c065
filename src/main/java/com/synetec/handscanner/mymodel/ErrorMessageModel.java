/*
 * Message is capitalised, and isSelectPosition defaults to false.
 */
package com.synetec.handscanner.mymodel;

public class ErrorMessageModel {
    public String topInfo;
    public String bottomInfo;
    public String img_url;
    public String Message;
    public boolean isSelectPosition;
}
