/*
 * Serializable row of public strings; counts such as unread and membercount are kept as text
 * rather than numbers.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

import java.io.Serializable;

public class EnquiryServiceListModle implements Serializable{
    public String lastMessage,groupid,groupname,time,unread,membercount,customerid;
}
