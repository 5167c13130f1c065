/*
 * Serializable name and price pair; the constructor takes name first and then price, the reverse
 * of the field order.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class ProductPriceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String price;
    public String name;

    public ProductPriceInfo(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
