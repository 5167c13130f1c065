package com.synetec.handscanner.mymodel;

public class ChanDiModle {
    private String name;
    private String rowno;

    public String getName() {
        return name;
    }

    public String getRowno() {
        return rowno;
    }
}
