/*
 * Pairs an int resourceId with a modularName; both go through the single constructor and stay
 * public.
 */
package com.synetec.handscanner.model;

public class ShopDecorate {
    public int resourceId;
    public String modularName;

    public ShopDecorate(int resourceId, String modularName) {
        this.resourceId = resourceId;
        this.modularName = modularName;
    }
}
