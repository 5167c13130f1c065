package com.synetec.handscannerupdate.vin_recognition.bean;

public class EnquiryOrderInfoForQuoteBean {


    /**
     * deliverytime :
     * receiver :
     * remarks :
     * vehicledesc :
     * receiveraddress :
     * docno : RFQ20191030144905RBEQ
     * vehicleimage :
     * id : 56401
     * vehicleuuid :
     * receivermobile :
     * vin :
     * detail_itemnames :
     * partstypename : 普通件
     * invoicetypename : 普通发票
     */

    public String deliverytime;
    public String receiver;
    public String remarks;
    public String vehicledesc;
    public String receiveraddress;
    /**
     * The sample docno mixes letters and digits, so it has to stay a String.
     */
    public String docno;
    public String vehicleimage;
    /**
     * id is text even though the sample 56401 is numeric; parse it before any numeric use.
     */
    public String id;
    public String vehicleuuid;
    public String receivermobile;
    public String vin;
    public String detail_itemnames;
    public String partstypename;
    public String invoicetypename;


}
