/*
 * Header strings for one record: company, invoice type, two display-time strings, vehicle
 * description, vin and image.
 */
package com.synetec.handscanner.model;

public class TableEnquiryOrder {
    public String companyName;
    public String invoiceTypeName;
    public String arrivetimedisplaystring;
    public String publishTimeString;
    public String vehicleDesc;
    public String vin;
    public String vehicleImage;
}
