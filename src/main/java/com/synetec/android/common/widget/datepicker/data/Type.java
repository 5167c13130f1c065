/*
 * Display types for the date picker; YEAR_MONTH_DAY is the only value.
 */
package com.synetec.android.common.widget.datepicker.data;

/**
 * 日期选择器显示类型
 */
public enum Type {
    YEAR_MONTH_DAY
}
