/*
 * Serializable inventory check header of fourteen public String fields and no methods. Quantities
 * and amounts such as tlqty, tlamt and tlpaperamt are text, as are details and checkdetails.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class HjInventoryInformationList implements Serializable {
    public String docno;
    public String id;
    public String mtlreqlaty;
    public String mtlrealamt;
    public String whname;
    public String details;
    public String tlpaperqty;
    public String tlpaperamt;
    public String createdate;
    public String checkstate;
    public String empname;
    public String tlqty;
    public String tlamt;
    public String checkdetails;
}
