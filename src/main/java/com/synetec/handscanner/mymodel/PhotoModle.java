package com.synetec.handscanner.mymodel;

public class PhotoModle {
    public String pic;
}
