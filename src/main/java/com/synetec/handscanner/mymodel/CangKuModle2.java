/*
 * Private id, name, percent and totalcount, with plain getters and setters. percent is a boxed
 * Double and may be null, and unboxing a null into a double throws NullPointerException.
 * totalcount is a string.
 */
package com.synetec.handscanner.mymodel;

public class CangKuModle2 {
    private String id;
    private String name;
    private Double percent;
    private String totalcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
