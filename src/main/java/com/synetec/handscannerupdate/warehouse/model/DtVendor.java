/*
 * Serializable holder of public String fields, all null until assigned.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class DtVendor implements Serializable {

    /**
     * Pinned at 1L, so the serialized form stays readable when fields are added, rather than
     * relying on a computed version.
     */
    private static final long serialVersionUID = 1L;

    public String deliverid;
    public String delivername;
    public String address;
    public String code;
    public String endamt;
    public String id;
    public String name;
    public String paymentid;
    public String paymentnameString;
    public String taxrate;
    public String tel;

}
