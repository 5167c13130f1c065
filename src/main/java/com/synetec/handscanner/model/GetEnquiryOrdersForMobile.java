/*
 * Serializable enquiry order summary with vehicle details (vin, vehicleDesc, vehicleImage).
 * xpartsId is the only numeric field, a double, and amt stays a String.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetEnquiryOrdersForMobile implements Serializable {
    public String id;
    public double xpartsId;
    public String statusName;
    public String companyName;
    public String invoicetypename;
    public String arrivetimedisplaystring;
    public String vehicleDesc;
    public String vin;
    public String vehicleImage;
    public String docNo;
    public String amt;
}
