/*
 * Serializable holder of public String fields for one record, qty and creationdate included. It
 * declares no serialVersionUID, so any field change alters the computed one.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class OccupationNumsModle implements Serializable {
    public String creationdate;
    public String creatname;
    public String creator;
    public String mid;
    public String prodid;
    public String qty;
    public String refbilltypeid;
    public String refbilltypename;
    public String refcode;
    public String reforder;
    public String whid;
}
