/*
 * Selectable name and id pair; isSelect starts false.
 */
package com.synetec.handscanner.model;

public class CheckModle {
    public String name;
    public String id;
    public boolean isSelect;
}
