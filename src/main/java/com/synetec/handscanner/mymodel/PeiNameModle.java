package com.synetec.handscanner.mymodel;

public class PeiNameModle {
    public String prodname;

    public String getProdname() {
        return prodname;
    }
}
