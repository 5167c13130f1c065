/*
 * Product list row of ten String fields, running from id and whname to featurecodes; it has no
 * behavior.
 */
package com.synetec.handscanner.model;

public class GetProductInfoList {
    public String id;
    public String whname;
    public String code;
    public String name;
    public String fitcarname;
    public String spec;
    public String partarea;
    public String drawingno;
    public String companyname;
    public String featurecodes;
}
