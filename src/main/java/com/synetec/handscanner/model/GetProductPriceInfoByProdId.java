/*
 * Name and price pair. The constructor takes name first, which is the reverse of the field order.
 */
package com.synetec.handscanner.model;

public class GetProductPriceInfoByProdId {
    public String price;
    public String name;

    public GetProductPriceInfoByProdId(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
