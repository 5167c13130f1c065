/*
 * Both ints default to 0 until a caller sets them.
 */
package com.synetec.handscanner.model.bean;

/**
 * 分页查询：当前页、每页条数
 */
public class BaseBodyPageBean {
    public int current;
    public int size;
}
