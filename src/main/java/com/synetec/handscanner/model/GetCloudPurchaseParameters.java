/*
 * Parameter entry with a String code, an int value, and facevalue and id as Strings.
 */
package com.synetec.handscanner.model;

public class GetCloudPurchaseParameters {
    public String code;
    public int value;
    public String facevalue;
    public String id;
}
