package com.synetec.handscanner.model;

public class ShopDecorate {
    public String resourceId;
    public String modularName;
}
