/*
 * Plain holder of one chain store entry with public string fields and a private selection flag.
 */
package com.synetec.handscanner.model;

public class ChainList {
    public String  id;
    public String  ismain;
    public String  name;
    public String  xpartscompanyid;
    public String  companyid;
    public String  companyname;
    public String  isdefault;
    public String  qpyrentid;
    public String  qpychainid;
    public String  rentname;
    /**
     * Private with no accessor in this class; it starts false and only toString reads it.
     */
    private boolean  isSelected;

    /**
     * Prints every field but moves isSelected up after xpartscompanyid; strings are single-quoted
     * and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ChainList{" +
                "id='" + id + '\'' +
                ", ismain='" + ismain + '\'' +
                ", name='" + name + '\'' +
                ", xpartscompanyid='" + xpartscompanyid + '\'' +
                ", isSelected=" + isSelected +
                ", companyid='" + companyid + '\'' +
                ", companyname='" + companyname + '\'' +
                ", isdefault='" + isdefault + '\'' +
                ", qpyrentid='" + qpyrentid + '\'' +
                ", qpychainid='" + qpychainid + '\'' +
                ", rentname='" + rentname + '\'' +
                '}';
    }
}
