/*
 * Serializable price entry with field, name and price Strings.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetProductPriceName implements Serializable {
    public String field;
    public String name;
    public String price;
}
