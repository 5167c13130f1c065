/*
 * Product detail of nine String fields. Compared with GetProductInfoList it adds unitname and
 * lacks id and whname.
 */
package com.synetec.handscanner.model;

public class GetProductlInfoById {
    public String code;
    public String fitcarname;
    public String partarea;
    public String unitname;
    public String name;
    public String spec;
    public String drawingno;
    public String companyname;
    public String featurecodes;
}
