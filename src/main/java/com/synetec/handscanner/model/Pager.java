/*
 * A fresh instance asks for PageIndex 1 with PageSize 10 until callers overwrite the public
 * fields.
 */
package com.synetec.handscanner.model;

/**
 * 返回数据分页参数
 */
public class Pager {
    public int PageIndex = 1;
    public int PageSize = 10;
}
