/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.synetec.handscannerupdate.market.prod_service_update.modle;

import java.io.Serializable;

public class EnquiryServiceListInfoChatModle implements Serializable {

}
