package com.synetec.handscanner.model;

public class WareHouse {
    public String id;
    public String name;
}
