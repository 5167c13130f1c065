/*
 * Serializable holder pairing a text value with a selection flag, so instances can be passed
 * around in serialized form.
 */
package com.synetec.handscanner.manage.ui.bean;

import java.io.Serializable;

public class RecogTextBean implements Serializable {

    public String textStr;
    public boolean isSelected;

    public RecogTextBean() {
    }

    public RecogTextBean(String textStr, boolean isSelected) {
        this.textStr = textStr;
        this.isSelected = isSelected;
    }

    public String getTextStr() {
        // Returns an empty string instead of null, so callers can use the text without a null
        // check.
        return textStr == null ? "" : textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
