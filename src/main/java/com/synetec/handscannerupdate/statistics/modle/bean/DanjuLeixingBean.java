/*
 * Holds a selectable option: the constructor fixes code and value, while selected can be changed
 * later through setSelected.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class DanjuLeixingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String value;
    private boolean selected;

    /**
     * The parameters come in value, code order, the reverse of the field order, so swapping the
     * arguments stores each string in the other field.
     */
    public DanjuLeixingBean(String value, String code, boolean selected) {
        this.value = value;
        this.code = code;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
