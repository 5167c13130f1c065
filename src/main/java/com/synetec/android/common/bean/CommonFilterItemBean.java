/*
 * Holds one filter option: id, code and display name fixed at construction, plus a selected flag
 * that is the only mutable field, changed through setSelected.
 */
package com.synetec.android.common.bean;

/**
 * 通用筛选项：序号 id、编码、名称、是否选中
 */
public class CommonFilterItemBean {
    private String id;
    private String code;
    private String name;
    private boolean selected;

    public CommonFilterItemBean(String id, String code, String name) {
        // Defaults to unselected.
        this(id, code, name, false);
    }

    public CommonFilterItemBean(String id, String code, String name, boolean selected) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
