/*
 * Recipient record of six public Strings; MessageMoreSetAdapter shows recipientname and deletes by
 * recipientid.
 */
package com.synetec.handscannerupdate.basis.expense.bean;

public class MessageMoreSetBean {
    public         String    rentid ;
    public         String    chainid;
    public         String     imaccountid;
    public         String     recipientid;
    public         String     recipienttype;
    public         String     recipientname;


}
