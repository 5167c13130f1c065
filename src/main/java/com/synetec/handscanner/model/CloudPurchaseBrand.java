/*
 * Serializable brand entry. typename, type and ischeck are ints, so they default to 0 when unset.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class CloudPurchaseBrand implements Serializable {
    public int typename;
    public String uuid;
    public String name;
    public String picurl;
    public int type;
    public int ischeck;
}
