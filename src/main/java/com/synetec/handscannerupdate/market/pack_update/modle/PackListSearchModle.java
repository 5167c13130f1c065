/*
 * Serializable holder of eleven public string fields, including begin and end times, several id
 * lists and a document number, with no behaviour of its own.
 */
package com.synetec.handscannerupdate.market.pack_update.modle;

import java.io.Serializable;

public class PackListSearchModle implements Serializable {
	public String begintime;
	public String customerId;
	public String deliverIds;
	public String deliveryAreaIds;
	public String docTypes;
	public String docnoStr;
	public String empids;
	public String endtime;
	public String logisticsIds;
	public String paymentId;
	public String stkState;
}
