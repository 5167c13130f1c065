/*
 * Plain pair of cid and categoryname strings, with no behaviour.
 */
package com.synetec.handscanner.model;

public class ShopParentClassfic {
    public String cid;
    public String categoryname;
}
