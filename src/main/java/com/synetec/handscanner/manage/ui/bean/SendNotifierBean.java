/*
 * Public-field record of a contact's id, username, mobile number and selection flag.
 */
package com.synetec.handscanner.manage.ui.bean;

public class SendNotifierBean {
    public String id;
    public String username;
    public String mobile;
    public boolean isSelect;
}
