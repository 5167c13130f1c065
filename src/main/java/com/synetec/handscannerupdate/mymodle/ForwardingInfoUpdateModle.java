/*
 * Carries one product's forwarding details as plain text: ids, drawing number, name, spec,
 * fitting, location, linked documents, quantities and remarks.
 */
package com.synetec.handscannerupdate.mymodle;

public class ForwardingInfoUpdateModle {
    public String prodcode;
    public String docs;
    public String drowingno;
    public String prodname;
    public String prodid;
    public String prods;
    public String defaultimage;
    public String spec;
    public String fitcar;
    public String prodarea;
    public String docnos;
    public String qtys;
    public String rentid;
    public String chainid;
    public String featurecodes;
    public String refbillremarks;//备注

}
