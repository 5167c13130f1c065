package com.synetec.handscanner.model;

public class GetProductPriceInfoByProdId {
    public String price;
    public String name;
}
