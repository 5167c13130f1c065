package com.synetec.handscanner.mymodel;

public class ConfigurationModel {
    public String type;
    public boolean isSelect;
}
