/*
 * Same shape as CangKuModle1 but holds GetCang2 entries: Value starts as an empty list, and
 * setValue stores the given list reference.
 */
package com.synetec.handscanner.mymodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of Items: Key and its Value list.
 */
public class GetCang1 {
    private String Key;
    private List<GetCang2> Value = new ArrayList<>();

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<GetCang2> getValue() {
        return Value;
    }

    public void setValue(List<GetCang2> Value) {
        this.Value = Value;
    }
}
