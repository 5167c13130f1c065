/*
 * Paging parameters with public fields: page index starting at 1 and a page size of 10.
 */
package com.synetec.handscanner.http.okhttp;

/**
 * 分页参数
 */
public class Pager {
    public int PageIndex = 1;
    public int PageSize = 10;
}
