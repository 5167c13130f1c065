package com.synetec.handscanner.mymodel;

public class PeiNameModle {
    private String prodname;

    public String getProdname() {
        return prodname;
    }
}
