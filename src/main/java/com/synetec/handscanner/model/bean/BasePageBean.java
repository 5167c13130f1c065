/*
 * Holds the paging counters current, size, pages and total, each starting at 0.
 */
package com.synetec.handscanner.model.bean;

public class BasePageBean {
    public int current = 0;
    public int size = 0;
    public int pages = 0;
    public int total = 0;
}
