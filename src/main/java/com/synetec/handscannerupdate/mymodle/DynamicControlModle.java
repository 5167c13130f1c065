/*
 * Describes one dynamically built input control: name, label, placeholder, data and control type,
 * required marker and dropdown source, plus an optional suggestion model and list items. Accessors
 * wrap the private fields, while SuggestModel and ListItems are public. Both this class and Modle
 * are Serializable with fixed IDs.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DynamicControlModle implements Serializable {
    /**
     * A fixed ID keeps older serialized instances readable after compatible field changes; a
     * renamed field simply reads back as null.
     */
    private static final long serialVersionUID = 1L;
    private String Name;
    private String DisplayText;
    private String PlaceholderText;
    private String DataType;
    private String CtrlType;
    private String Required;
    private String DropdownListDataSource;

    public Modle SuggestModel;
    public String ListItems;

    /**
     * Returns "" when Name is null, so callers can compare without a null check; the other getters
     * return null as is, and serialization reads the field itself, storing null.
     */
    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    public String getPlaceholderText() {
        return PlaceholderText;
    }

    public void setPlaceholderText(String placeholderText) {
        PlaceholderText = placeholderText;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getCtrlType() {
        return CtrlType;
    }

    public void setCtrlType(String ctrlType) {
        CtrlType = ctrlType;
    }


    public String getRequired() {
        return Required;
    }

    public void setRequired(String required) {
        Required = required;
    }

    public String getDropdownListDataSource() {
        return DropdownListDataSource;
    }

    public void setDropdownListDataSource(String dropdownListDataSource) {
        DropdownListDataSource = dropdownListDataSource;
    }

    /**
     * A non-static inner class: each Modle holds a hidden reference to its enclosing
     * DynamicControlModle, so it is built as outer.new Modle() and Java serialization writes the
     * enclosing object with it.
     */
    public  class Modle implements Serializable{
        private static final long serialVersionUID = 1L;
        public String  Key;
        public String  Text;
        public String  DataSource;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getDataSource() {
            return DataSource;
        }

        public void setDataSource(String dataSource) {
            DataSource = dataSource;
        }
    }


}
