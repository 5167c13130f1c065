/*
 * Wraps the single TableEnquiryOrderDetail reference passed to its constructor; the field stays
 * public and can be reassigned.
 */
package com.synetec.handscanner.model;

public class OtherView {
    public TableEnquiryOrderDetail tableEnquiryOrderDetail;

    public OtherView(TableEnquiryOrderDetail tableEnquiryOrderDetail) {
        this.tableEnquiryOrderDetail = tableEnquiryOrderDetail;
    }
}
