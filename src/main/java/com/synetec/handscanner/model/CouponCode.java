/*
 * Coupon whose facevalue is a double, unlike the String facevalue used by other holders in this
 * package.
 */
package com.synetec.handscanner.model;

public class CouponCode {
    public double facevalue;
    public int id;
}
