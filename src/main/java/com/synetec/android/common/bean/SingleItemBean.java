/*
 * Holds a single-choice option: name, code and selected flag, all mutable through setters.
 */
package com.synetec.android.common.bean;

/**
 * 单项选择数据：名称、编码、是否选中
 */
public class SingleItemBean {
    private String name;
    private String code;
    private boolean selected;

    /**
     * Leaves name and code null and selected false, for callers that fill the fields afterwards.
     */
    public SingleItemBean() {
    }

    public SingleItemBean(String name, String code, boolean selected) {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
