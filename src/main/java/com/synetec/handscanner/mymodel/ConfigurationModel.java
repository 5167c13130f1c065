/*
 * isSelect is a boolean that defaults to false; the other fields are strings.
 */
package com.synetec.handscanner.mymodel;

public class ConfigurationModel {
    public String type;
    public boolean isSelect;
    public String name;
    public String value;
}
