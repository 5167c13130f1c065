package com.synetec.handscanner.mymodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of Items: Key and its Value list.
 */
public class SearchModle2_2 {
    private String Key;
    private List<SearchModle2_3> Value = new ArrayList<>();

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<SearchModle2_3> getValue() {
        return Value;
    }

    public void setValue(List<SearchModle2_3> Value) {
        this.Value = Value;
    }
}
