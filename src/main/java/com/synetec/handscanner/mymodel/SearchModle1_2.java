package com.synetec.handscanner.mymodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of Items: Key and its Value list.
 */
public class SearchModle1_2 {
    private String Key;
    private List<Item> Value = new ArrayList<>();

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<Item> getValue() {
        return Value;
    }

    public void setValue(List<Item> Value) {
        this.Value = Value;
    }

    public static class Item {
        public Integer id;

        public Integer getId() {
            return id;
        }
    }
}
