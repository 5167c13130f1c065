/*
 * Holds one enterprise contact row (id, xpartsid, name, telephone, rowno and tag) with a plain
 * getter and setter for each; the int fields start at 0.
 */
package com.synetec.handscanner.model.bean;

public class EnterpriseContactInfoBean {

    private int id;
    private int xpartsid;
    private String name;
    private String telephone;
    private int rowno;
    /**
     * Public, unlike the other fields, so callers may change tag directly or through setTag; both
     * routes change the same value.
     */
    public int tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(int xpartsid) {
        this.xpartsid = xpartsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
