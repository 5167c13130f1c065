/*
 * One chosen part, written by Gson as an object with a single partName key.
 */
package com.mj.sdk.bean;

/**
 * 已选配件
 */
public class SelectionInfo {
    private String partName;

    public void setPartName(String partName) {
        this.partName = partName;
    }
}
